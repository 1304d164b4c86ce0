package app.callback;

import kotlin.Function;

/** Action returning a value (Java SAM). */
public interface Producer extends Function {
    /**
     * Implementations here mostly return Unit.INSTANCE, and some return a computed value.
     */
    Object produce();
}
