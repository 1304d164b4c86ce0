package nu.veldezo.event_core.feature.circuit_breaker;

/**
 * CircuitBreakerDialogFragment's Hilt injector: the fragment component implements it. The
 * fragment has no injected fields, so the interface declares no member.
 */
public interface CircuitBreakerDialogFragment_GeneratedInjector {
}
