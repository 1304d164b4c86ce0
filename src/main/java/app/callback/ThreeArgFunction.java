/*
 * A Function3 over Objects that redeclares invoke with three Object parameters.
 */
package app.callback;

import kotlin.Function;

public interface ThreeArgFunction extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> { Object invoke(Object a, Object b, Object c); }
