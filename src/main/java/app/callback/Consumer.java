package app.callback;

import kotlin.Function;

/**
 * A one-argument function whose result callers such as ActionSwitch ignore.
 */
public interface Consumer extends Function { Object invoke(Object o); }
