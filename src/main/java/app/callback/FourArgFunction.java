/*
 * A kotlin.Function whose single invoke takes four Objects and returns Object.
 */
package app.callback;

import kotlin.Function;

public interface FourArgFunction extends Function { Object invoke(Object a, Object b, Object c, Object d); }
