/*
 * A kotlin.Function whose single invoke takes two Objects and returns Object.
 */
package app.callback;

import kotlin.Function;

public interface TwoArgAction extends Function { Object invoke(Object a, Object b); }
