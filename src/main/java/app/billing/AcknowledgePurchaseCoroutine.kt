/*
 * Hands a purchase to the billing manager's consume call, passing 4.
 */
package app.billing

import com.android.billingclient.api.Purchase

@Suppress("ktlint:standard:function-naming")
internal suspend fun acknowledgePurchase(
    repository: BillingManager,
    purchase: Purchase,
) {
    repository.consume(purchase, 4)
}
