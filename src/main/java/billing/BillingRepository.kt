package billing

/**
 * The app's billing singleton, built once by DependencyFactory (id 3) from the context and the
 * in-app payments API and kept by EventApplication: the same class as app.billing.BillingManager,
 * which PurchaseViewModel and SwitchingProvider name.
 */
typealias BillingRepository = app.billing.BillingManager
