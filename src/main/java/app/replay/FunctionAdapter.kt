/*
 * Adapts a two-argument function into a Vico marker value formatter, exposing the function as its
 * delegate so that adapters wrapping the same function compare and hash as equal.
 */
package app.replay

import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker

class FunctionAdapter(val function: (CartesianDrawingContext, List<*>) -> Any?) : DefaultCartesianMarker.ValueFormatter, kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The result is cast to CharSequence, so the function must return text; any other return value
     * throws ClassCastException here.
     */
    override fun format(context: CartesianDrawingContext, targets: List<CartesianMarker.Target>): CharSequence =
        function.invoke(context, targets) as CharSequence

    override fun equals(other: Any?) =
        other is DefaultCartesianMarker.ValueFormatter && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
