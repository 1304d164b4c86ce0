/*
 * Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx): the
 * suspending forms of the BillingClient calls the app uses and their result holders, over the
 * stand-in client in BillingClient.kt.
 */
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

/**
 * Each suspending call passes a listener that completes a CompletableDeferred with the callback's
 * result, then awaits it, so the caller resumes only once the client calls back.
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>,
)

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?,
)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { deferred.complete(it) }
    return deferred.await()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val deferred = CompletableDeferred<ConsumeResult>()
    consumeAsync(params) { result, token -> deferred.complete(ConsumeResult(result, token)) }
    return deferred.await()
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { result, purchases -> deferred.complete(PurchasesResult(result, purchases.toList())) }
    return deferred.await()
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val deferred = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { result, details -> deferred.complete(ProductDetailsResult(result, details.productDetailsList)) }
    return deferred.await()
}
