/*
 * Stand-in for Google Play Billing's BillingResult (see BillingClient.kt in this package): a
 * response code and its debug message.
 */
package com.android.billingclient.api

class BillingResult private constructor(
    val responseCode: Int,
    val debugMessage: String,
) {
    class Builder internal constructor() {
        private var responseCode = BillingClient.BillingResponseCode.ERROR
        private var debugMessage = ""

        fun setResponseCode(responseCode: Int): Builder = apply { this.responseCode = responseCode }

        fun setDebugMessage(debugMessage: String): Builder = apply { this.debugMessage = debugMessage }

        fun build(): BillingResult = BillingResult(responseCode, debugMessage)
    }

    override fun toString(): String = "Response Code: $responseCode, Debug Message: $debugMessage"

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        /**
         * This internal shortcut is absent from the public BillingResult, which offers only
         * newBuilder; here the debug message defaults to empty.
         */
        internal fun of(responseCode: Int, debugMessage: String = ""): BillingResult =
            BillingResult(responseCode, debugMessage)
    }
}
