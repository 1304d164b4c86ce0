/*
 * A kotlin.Function with one invoke taking four Objects and a Number.
 */
package app.callback;

import kotlin.Function;

public interface FiveArgFunction extends Function { Object invoke(Object a, Object b, Object c, Object d, Number e); }
