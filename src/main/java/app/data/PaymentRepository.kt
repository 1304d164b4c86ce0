package app.data

/**
 * BillingManager's name for the backend's in-app payments API (api.InAppPaymentsApi, which
 * DependencyFactory hands it).
 */
typealias PaymentRepository = api.InAppPaymentsApi
