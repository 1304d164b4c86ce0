/*
 * Turns the billing client's callback-based product details query into a suspending call.
 */
package app.billing

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

@Suppress("ktlint:standard:function-naming")
internal suspend fun queryProductDetails(
    repository: BillingManager,
    productParams: QueryProductDetailsParams.Builder,
): ProductDetailsResult {
    val billingClient = repository.billingClient
    val params = productParams.build()
    val deferred = CompletableDeferred<ProductDetailsResult>()
    // The callback receives a result object, and only its productDetailsList is kept alongside the
    // billing result.
    billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
        deferred.complete(ProductDetailsResult(billingResult, productDetailsList.productDetailsList))
    }
    // Suspends until the callback completes the deferred; no timeout is added here.
    return deferred.await()
}
