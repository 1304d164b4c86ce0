/*
 * Reports whether the billing client is ready; it runs no purchase query.
 */
package app.billing

@Suppress("ktlint:standard:function-naming")
internal suspend fun queryPurchases(repository: BillingManager) = repository.billingClient.isReady
