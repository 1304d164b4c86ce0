package app.callback;

import kotlin.Function;

/**
 * A one-argument function whose result callers such as ActionSwitch ignore.
 */
public interface Consumer extends Function {
    Object invoke(Object o);

    /** The same as invoke, under the name the updates list calls it by. */
    default Object accept(Object o) {
        return invoke(o);
    }
}
