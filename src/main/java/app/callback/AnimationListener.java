/*
 * Callback marker type: a kotlin.Function that declares no methods itself.
 */
package app.callback;

import kotlin.Function;

public interface AnimationListener extends Function {}
