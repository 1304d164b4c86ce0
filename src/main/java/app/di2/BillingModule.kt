package app.di2

/**
 * The DI module of the billing binding. It holds no state: DependencyFactory id 3 builds the
 * BillingRepository itself and only reads this module from TrackingState.
 */
class BillingModule
