/*
 * Stand-in for Google Play Billing's Purchase (see BillingClient.kt in this package): a purchase
 * the stand-in Play Store holds. Only PlayStoreStandIn.setPurchase, called by a test, creates one.
 */
package com.android.billingclient.api

class Purchase internal constructor(
    val orderId: String?,
    val products: List<String>,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val isAutoRenewing: Boolean,
    isAcknowledged: Boolean,
) {
    @Volatile
    var isAcknowledged: Boolean = isAcknowledged
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString(): String = "Purchase{orderId='$orderId', products=$products, state=$purchaseState}"
}
