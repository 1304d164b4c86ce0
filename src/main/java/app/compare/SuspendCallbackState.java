/*
 * Follows the same resume pattern for WeatherUiState.e but keeps no saved locals, only the resumed
 * value and the label.
 */
package app.compare;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.weather.WeatherUiState;

// Continuation that resumes WeatherUiState.e
public final class SuspendCallbackState extends ContinuationImpl {
    public final WeatherUiState owner;
    public Object result;
    public int label;

    public SuspendCallbackState(WeatherUiState owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // null is passed as the first argument; e receives the value through result.
        return this.owner.e(null, this);
    }
}
