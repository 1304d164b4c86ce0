/*
 * Reloads purchases by delegating to the billing manager's loadPurchases.
 */
package app.billing

@Suppress("ktlint:standard:function-naming")
internal suspend fun restorePurchases(repository: BillingManager) {
    repository.loadPurchases()
}
