/*
 * Connects to Google Play Billing when its lifecycle owner is created, reads the purchases the
 * account owns, and forwards each new one to the backend through buyOneTimeEvent or
 * subscribeUnlimited. Control runs onCreate, then onBillingSetupFinished, then queryPurchases,
 * then handlePurchases, and loadPurchases can start queryPurchases again later. handlePurchases
 * records order ids in processedOrderIds, so an order that several queries return is forwarded
 * only once per instance. The internal consume, acknowledge, processing and completion members are
 * reached by buyOneTimeEvent and subscribeUnlimited, which receive the manager itself.
 * queryProductDetails stands apart from this path but needs the billingClient that onCreate
 * builds.
 */
package app.billing

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutines.LaunchErrorHandler
import app.data.PaymentRepository
import app.event.EventHelper
import app.logging.Logger
import app.util.retry
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.remote.request.MetaRequest
import nu.veldezo.event_core.data.remote.request.UpdatePaymentRequest

/**
 * Must be added as an observer of a lifecycle so that onCreate runs before anything reads
 * billingClient.
 */
class BillingManager(
    private val context: Context,
    private val paymentRepository: PaymentRepository
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Assigned only in onCreate, so reading it earlier, for example from queryProductDetails,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    private val _connectionState = MutableStateFlow(false)
    private val _billingEvents = Channel<BillingEvent>()
    /**
     * receiveAsFlow delivers each event to just one collector, so two collectors split the events
     * between them rather than both seeing every event.
     */
    val billingEvents = _billingEvents.receiveAsFlow()

    /** The backend the purchases are reported to (buyOneTimeEvent, subscribeUnlimited). */
    internal val paymentService: PaymentRepository get() = paymentRepository

    /** True while the backend is still activating a reported purchase. */
    internal val isProcessingPayment = MutableStateFlow(false)
    /**
     * A read-only view of isProcessingPayment for the UI, so only code in this module can change
     * the flag.
     */
    val isProcessing: StateFlow<Boolean> = isProcessingPayment.asStateFlow()

    /** Gets true once the backend has activated a purchase; the subscribe screen then navigates on. */
    internal val purchaseCompleted = Channel<Boolean>(Channel.CONFLATED)
    /**
     * A CONFLATED channel keeps only the latest unread value: a completion sent before anyone
     * collects is kept, and several unread sends collapse into one.
     */
    val isPurchased: Flow<Boolean> = purchaseCompleted.receiveAsFlow()

    /**
     * Order ids already forwarded by handlePurchases. It is read and extended inside a MainScope
     * coroutine, so those checks run on the main thread. A LinkedHashSet also keeps the order in
     * which ids were added.
     */
    internal val processedOrderIds = LinkedHashSet<String>()

    override fun onCreate(owner: LifecycleOwner) {
        Logger.debug("ON_CREATE")
        // Pending purchases are enabled for one-time products and prepaid plans. handlePurchases
        // later skips any that are still PENDING.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()
            )
            .build()

        // A client built on the lines above has not connected yet, so the check normally passes.
        // The outcome of the connection attempt arrives in onBillingSetupFinished.
        if (!billingClient.isReady) {
            Logger.debug("BillingClient: Start connection...")

            billingClient.startConnection(this)
        }
    }

    /**
     * Because this listener drops its results, a purchase completed in a launched flow reaches
     * handlePurchases only when queryPurchases runs again, for example through loadPurchases.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // not used, we query for everything manually
    }

    /**
     * Nothing here calls startConnection again. Later work waits on the isReady check in
     * queryPurchases and consumePurchase.
     */
    override fun onBillingServiceDisconnected() {
        // Nothing to do here
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger.debug("onBillingSetupFinished: $responseCode $debugMessage")
        // Only a successful setup starts the first purchase query. With any other code the manager
        // learns of no owned purchases until loadPurchases is called.
        if (responseCode == BillingResponseCode.OK) {
            // The BillingClient is ready.
            // You can query purchases here.
            MainScope().launch {
                // queryPurchases runs on IO. The handlePurchases calls it makes start their own
                // main-thread coroutines for the backend work.
                withContext(Dispatchers.IO) {
                    queryPurchases()
                }
            }
        }
    }

    /**
     * Makes up to retryCount + 1 attempts, 500 ms apart, so the default of 3 gives four tries. If
     * every attempt fails it returns quietly, unlike consumePurchase, which throws.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase, retryCount: Int = 3) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)

        // 0 is the value of BillingResponseCode.OK.
        if (result.responseCode == 0) {
            return
        }

        // Give up once all retries are used
        if (retryCount <= 0) {
            return
        }

        delay(500)
        acknowledgePurchase(purchase, retryCount - 1)
    }

    /**
     * Builds the backend report. For PRODUCT_ONE_TIME the meta carries the id of
     * EventHelper.currentEvent when one is set. Otherwise, and for every other product, the meta
     * is a bare Any object.
     */
    private fun buildUpdatePaymentRequest(
        purchase: Purchase,
        productId: String,
    ): UpdatePaymentRequest = UpdatePaymentRequest(
        packageName = context.packageName,
        productId = productId,
        purchaseToken = purchase.purchaseToken,
        meta = if (productId == PRODUCT_ONE_TIME) {
            EventHelper.currentEvent.value?.let {
                MetaRequest(eventId = it.id)
            } ?: Any()
        } else {
            Any()
        }
    )

    /**
     * First waits on retry with the isReady check, then makes up to retryCount + 1 consume
     * attempts, 500 ms apart. For example, the retryCount of 4 used in the USER_CANCELED branch
     * gives five tries.
     */
    private suspend fun consumePurchase(purchase: Purchase, retryCount: Int = 3) {
        retry { billingClient.isReady }
        val cp = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val (consumeBillingResult, _) = billingClient.consumePurchase(cp)

        // Check if the purchase was consumed successfully
        if (consumeBillingResult.responseCode == 0) {
            return
        }

        // If the purchase was not consumed successfully, check if we should retry
        if (retryCount > 0) {
            delay(500)
            // Each retry repeats the readiness wait before it consumes again.
            consumePurchase(purchase, retryCount - 1)
            return
        }

        // The exception propagates back through every recursive call into the caller's coroutine.
        throw Exception("Failed to consume purchase after multiple attempts")
    }

    /**
     * Runs the in-app query and then the subscription query, one after the other, each on IO. It
     * returns the in-app details followed by the subscription details.
     */
    suspend fun queryProductDetails(): List<ProductDetails> {
        // in-app products
        val inAppQueryProductDetailsParams = QueryProductDetailsParams.newBuilder()

        val inAppProducts = inAppProductIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }

        inAppQueryProductDetailsParams.setProductList(inAppProducts)

        val inAppResult = withContext(Dispatchers.IO) {
            // The CompletableDeferred turns the callback API into a suspending call: await resumes
            // once the callback completes it.
            val inAppQueryDeferred = CompletableDeferred<QueryProductDetailsResult>()
            billingClient.queryProductDetailsAsync(inAppQueryProductDetailsParams.build()) { _, productDetailsResult ->
                inAppQueryDeferred.complete(productDetailsResult)
            }
            inAppQueryDeferred.await()
        }

        // Query subscription products
        val subsQueryProductDetailsParams = QueryProductDetailsParams.newBuilder()

        val subsProducts = subsProductIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        subsQueryProductDetailsParams.setProductList(subsProducts)

        // The second query starts only after the first has returned, so the total wait is the sum
        // of both queries.
        val subsResult = withContext(Dispatchers.IO) {
            val subsQueryDeferred = CompletableDeferred<QueryProductDetailsResult>()
            billingClient.queryProductDetailsAsync(subsQueryProductDetailsParams.build()) { _, productDetailsResult ->
                subsQueryDeferred.complete(productDetailsResult)
            }
            subsQueryDeferred.await()
        }

        // Combine the results
        return inAppResult.productDetailsList + subsResult.productDetailsList
    }

    private fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                val acknowledged = purchases.filter { purchase -> purchase.isAcknowledged }

                // First non auto renewing purchase, unless an auto renewing one comes before it
                var expiredSubscription: Purchase? = null
                // Walking newest first, the loop stops at the first auto-renewing purchase. For
                // example, times 3 (not renewing) and 2 (renewing) pick the time-3 purchase, while
                // times 3 (renewing) and 2 (not renewing) leave null.
                for (purchase in acknowledged.sortedWith(compareByDescending<Purchase> { it.purchaseTime })) {
                    if (purchase.isAutoRenewing) {
                        break
                    }
                    if (!purchase.isAutoRenewing && expiredSubscription == null) {
                        expiredSubscription = purchase
                    }
                }

                // The loop runs in a MainScope coroutine, so processedOrderIds is checked and
                // updated on the main thread.
                MainScope().launch {
                    purchases.forEach { purchase ->
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PENDING -> {
                                // Pending purchases are skipped
                            }

                            else -> {
                                // Skip orders that were already handled
                                val orderId = purchase.orderId

                                // A null orderId is never recorded, so such a purchase is
                                // forwarded again every time a query returns it.
                                if (orderId != null && orderId in processedOrderIds) {
                                    return@forEach
                                } else if (orderId != null) {
                                    // The id is recorded before the backend call starts, so a
                                    // second query that arrives while that call is running skips
                                    // this order.
                                    processedOrderIds += orderId
                                }

                                // Only the first product id decides the route. A purchase for any
                                // other id falls into the empty branch with its order id already
                                // recorded.
                                when (purchase.products.first()) {
                                    PRODUCT_ONE_TIME -> {
                                        val request = buildUpdatePaymentRequest(purchase, PRODUCT_ONE_TIME)
                                        // Each backend call gets its own coroutine, so one slow
                                        // report does not hold up the rest of the loop.
                                        MainScope().launch {
                                            // Send to backend for event activation/registration
                                            // The backend hears about the purchase before it is
                                            // consumed. If that fails, buyOneTimeEvent still
                                            // consumes it in a detached retry and forgets the
                                            // order id. Consuming is what lets the one-time
                                            // product be bought again.
                                            buyOneTimeEvent(this@BillingManager, request, purchase)
                                        }
                                    }

                                    PRODUCT_UNLIMITED -> {
                                        val request = buildUpdatePaymentRequest(purchase, PRODUCT_UNLIMITED)
                                        MainScope().launch {
                                            // Send to backend for event activation/registration
                                            // Subscriptions are acknowledged rather than consumed.
                                            // Play refunds a purchase that is left unacknowledged.
                                            subscribeUnlimited(this@BillingManager, request, purchase)
                                        }
                                    }

                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Transaction was canceled by the user
            BillingResponseCode.USER_CANCELED -> {
                // A purchase that still fails after five attempts throws. That ends this
                // coroutine, so later purchases in the list are not consumed.
                CoroutineScope(Dispatchers.IO).launch(LaunchErrorHandler(null)) {
                    purchases.forEach { consumePurchase(it, 4) }
                }
            }

            else -> {
                // Ignore
            }
        }
    }

    /** Consumes a one-time purchase (see consumePurchase). */
    internal suspend fun consume(purchase: Purchase, retryCount: Int) = consumePurchase(purchase, retryCount)

    /** Acknowledges a subscription purchase (see acknowledgePurchase). */
    internal suspend fun acknowledge(purchase: Purchase, retryCount: Int) = acknowledgePurchase(purchase, retryCount)

    /** Queries and handles the purchases the Play account owns again. */
    internal suspend fun loadPurchases() = queryPurchases()

    /**
     * Subscriptions are queried and handled before one-time products. Each result set gets its own
     * handlePurchases call, and both share the deduplication in processedOrderIds.
     */
    private suspend fun queryPurchases() {
        retry { billingClient.isReady }

        // SUBS
        val subsQueryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val subsActivePurchases = billingClient.queryPurchasesAsync(subsQueryParams)
        // handlePurchases returns as soon as it has launched its coroutines, so the one-time query
        // here does not wait for the subscription reports.
        handlePurchases(subsActivePurchases.billingResult, subsActivePurchases.purchasesList)

        // ONE_TIME
        val oneTimeQueryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val activePurchases = billingClient.queryPurchasesAsync(oneTimeQueryParams)
        handlePurchases(activePurchases.billingResult, activePurchases.purchasesList)
    }

    /**
     * These ids route purchases in handlePurchases and pick the products queried in
     * queryProductDetails. A new product needs an entry in one of the two lists and a matching
     * branch in handlePurchases.
     */
    companion object {
        private const val PRODUCT_ONE_TIME = "one_time_event"
        private const val PRODUCT_UNLIMITED = "unlimited_events"

        private val subsProductIds = listOf(PRODUCT_UNLIMITED)
        private val inAppProductIds = listOf(PRODUCT_ONE_TIME)
    }
}
