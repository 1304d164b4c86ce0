/*
 * Adapts a circuit breaker dialog fragment to a Kotlin one-argument function, so one class serves
 * as two callbacks picked by an integer mode. Mode 0 takes a String and shows it as the dialog's
 * description text. Any other mode ignores its Boolean argument and dismisses the dialog. Both
 * paths return kotlin.Unit.
 */
package app.bridge;

import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment;

// Mode selects which callback of the circuit breaker dialog this instance runs.
public final class CircuitBreakerCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int mode;
    public final CircuitBreakerDialogFragment fragment;

    public CircuitBreakerCallback(CircuitBreakerDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0:
                CircuitBreakerDialogFragment fragment = this.fragment;
                String str = (String) arg;
                fragment.getBinding().description.setText(str);
                return kotlin.Unit.INSTANCE;
            default:
                CircuitBreakerDialogFragment fragment2 = this.fragment;
                // The Boolean is cast but never read, so any value, including false, dismisses the
                // dialog.
                Boolean it = (Boolean) arg;
                fragment2.dismiss();
                return kotlin.Unit.INSTANCE;
        }
    }
}
