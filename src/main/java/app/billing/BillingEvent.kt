package app.billing

/**
 * What BillingManager reports through billingEvents. No event is sent or read in the tree yet.
 */
sealed interface BillingEvent
