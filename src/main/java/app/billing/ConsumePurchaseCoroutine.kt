/*
 * Hands a purchase to the billing manager's acknowledge call, passing 4.
 */
package app.billing

import com.android.billingclient.api.Purchase

@Suppress("ktlint:standard:function-naming")
internal suspend fun consumePurchase(
    repository: BillingManager,
    purchase: Purchase,
) {
    repository.acknowledge(purchase, 4)
}
