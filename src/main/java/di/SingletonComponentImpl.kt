package di

/**
 * The application's singleton component is app.di2.TrackingState (its providers are
 * DependencyFactory ids 0..78); EventApplication builds it under this name from its Context.
 */
typealias SingletonComponentImpl = app.di2.TrackingState
