/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which can't
 * run here: there is no Play Store to bind to. It has the members the app calls and answers from
 * PlayStoreStandIn: the product catalogue, and no purchases until a test sets one. Nothing else
 * (no start, setting, date or key) makes a purchase; launchBillingFlow never buys anything.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

abstract class BillingClient {

    abstract val isReady: Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun endConnection()

    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)

    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)

    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

    abstract fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener)

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * This stub ignores params and records nothing, and its build checks only the listener,
         * where the real builder also throws if enablePendingPurchases was never called.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this

        /**
         * The listener is kept but never called here, since no purchase flow runs; the real client
         * reports each purchase flow's outcome to it.
         */
        fun build(): BillingClient = StandInBillingClient(
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."),
        )
    }

    /**
     * Some response codes of the real object are absent from this stub, such as
     * FEATURE_NOT_SUPPORTED (-2).
     */
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

/** The client the builder hands out: answers on the main thread, like the real one. */
internal class StandInBillingClient(private val purchasesUpdatedListener: PurchasesUpdatedListener) : BillingClient() {
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var connected = false

    override val isReady: Boolean get() = connected

    /**
     * This stub always connects at once and reports OK, and it never calls
     * onBillingServiceDisconnected; the real client binds to the Play Store service and can fail
     * or drop.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        main.post { listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)) }
    }

    override fun endConnection() {
        connected = false
    }

    private fun disconnected() = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected")

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val result = if (connected) BillingResult.of(BillingResponseCode.OK) else disconnected()
        val found = if (connected) PlayStoreStandIn.productDetails(params.productList) else emptyList()
        main.post { listener.onProductDetailsResponse(result, QueryProductDetailsResult(found)) }
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val result = if (connected) BillingResult.of(BillingResponseCode.OK) else disconnected()
        val owned = if (connected) PlayStoreStandIn.purchases(params.productType) else emptyList()
        main.post { listener.onQueryPurchasesResponse(result, owned) }
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val code = when {
            !connected -> BillingResponseCode.SERVICE_DISCONNECTED
            PlayStoreStandIn.acknowledge(params.purchaseToken) -> BillingResponseCode.OK
            else -> BillingResponseCode.ITEM_NOT_OWNED
        }
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult.of(code)) }
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val code = when {
            !connected -> BillingResponseCode.SERVICE_DISCONNECTED
            PlayStoreStandIn.consume(params.purchaseToken) -> BillingResponseCode.OK
            else -> BillingResponseCode.ITEM_NOT_OWNED
        }
        main.post { listener.onConsumeResponse(BillingResult.of(code), params.purchaseToken) }
    }

    /** There is no Play Store to show a purchase screen, so nothing can be bought here. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing can't be had here (stand-in)")
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
