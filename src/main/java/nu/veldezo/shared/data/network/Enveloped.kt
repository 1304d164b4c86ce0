package nu.veldezo.shared.data.network

/**
 * Marks a Retrofit method whose response body comes wrapped in a JSON envelope,
 * {"data": ...}; EnvelopeConverterFactory unwraps it before the body is converted.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Enveloped
