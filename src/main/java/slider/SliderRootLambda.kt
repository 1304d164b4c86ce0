/*
 * Re-runs q1_2.o with the captured fields in constructor order, the same call SliderContentLambda
 * makes, but the field names do not match those slots. startPadding, endPadding and width sit
 * where that class passes the value fraction, minPx and maxPx, and content sits where it passes
 * the gesture modifier.
 */
package slider

import com.google.android.gms.internal.measurement.q1_2
import q0.v_2

class SliderRootLambda(
    val enabled: Boolean,
    val startPadding: Float,
    val endPadding: Float,
    val width: Float,
    val steps: List<*>,
    val colors: SliderColors,
    val value: Float,
    val thumbSize: Float,
    val trackHeight: Float,
    val modifier: S0.c_2,
    val reverseDirection: Boolean,
    val interactionSource: v_2,
    val content: X0.n_2,
    val changedFlags: Int,
    val changedFlags2: Int
) : kotlin.jvm.internal.o_2(2), Bc.n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as K0.k_2
        (p2 as Number).toInt()
        // Bit 1 is always added to the first flag word before K0.b_2.y; the second word passes
        // through y without change.
        val updatedFlags = K0.b_2.y(changedFlags or 1)
        val updatedFlags2 = K0.b_2.y(changedFlags2)
        q1_2.o(
            enabled,
            startPadding,
            endPadding,
            width,
            steps,
            colors,
            value,
            thumbSize,
            trackHeight,
            modifier,
            reverseDirection,
            interactionSource,
            content,
            composer,
            updatedFlags,
            updatedFlags2
        )
        return nc.o_2.a
    }
}
