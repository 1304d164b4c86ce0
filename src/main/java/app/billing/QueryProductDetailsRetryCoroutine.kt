/*
 * Runs the product details query again, suspending until the billing client's callback answers.
 */
package app.billing

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

@Suppress("ktlint:standard:function-naming")
internal suspend fun queryProductDetailsRetry(
    repository: BillingManager,
    productParams: QueryProductDetailsParams.Builder,
): ProductDetailsResult {
    val billingClient = repository.billingClient
    // Builds the params from the given builder, whose settings decide which products are
    // requested.
    val params = productParams.build()
    val deferred = CompletableDeferred<ProductDetailsResult>()
    billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
        deferred.complete(ProductDetailsResult(billingResult, productDetailsList.productDetailsList))
    }
    // Returns the billing result and detail list exactly as the callback delivered them.
    return deferred.await()
}
