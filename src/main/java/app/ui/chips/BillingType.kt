package app.ui.chips

/** How a purchase option is paid: once (an in-app product) or billed yearly (a subscription). */
sealed interface BillingType

/** A one-time product ("inapp"). */
data object OneTimeBilling : BillingType

/** A subscription ("subs"), billed annually. */
data object AnnualBilling : BillingType

/** ProductDetailsCollector's name for OneTimeBilling. */
typealias OneTimePurchase = OneTimeBilling

/** ProductDetailsCollector's name for AnnualBilling. */
typealias SubscriptionPurchase = AnnualBilling
