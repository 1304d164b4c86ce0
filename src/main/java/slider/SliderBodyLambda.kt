/*
 * Re-runs the composable q1_2.e with the captured slider arguments in constructor order and the
 * composer received as the first lambda argument. Flags do not come from the second argument; they
 * are rebuilt each time by passing the constant 12583297 to K0.b_2.y.
 */
package slider

import com.google.android.gms.internal.measurement.q1_2
import q0.v_2

class SliderBodyLambda(
    val modifier: X0.n_2,
    val value: Float,
    val content: Bc.n_2,
    val enabled: Boolean,
    val valueRange: Gc.e_2,
    val width: Float,
    val colors: SliderColors,
    val interactionSource: v_2,
    val reverseDirection: Boolean,
    val modifier2: S0.c_2,
    changed: Int
) : kotlin.jvm.internal.o_2(2), Bc.n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as K0.k_2
        (p2 as Number).toInt()
        val updatedFlags = K0.b_2.y(12583297)
        q1_2.e(
            modifier,
            value,
            content,
            enabled,
            valueRange,
            width,
            colors,
            interactionSource,
            reverseDirection,
            modifier2,
            composer,
            updatedFlags
        )
        return nc.o_2.a
    }
}
