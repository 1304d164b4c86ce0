/*
 * Composable body that turns the slider's float value into a pixel thumb offset and tap and drag
 * gesture handlers. It takes a packed size, constraints, a composer and change flags. From the
 * size, the constraints and thumbSize it derives the thumb bounds minPx and maxPx, and it creates
 * an offset state only on its first run. Each gesture handler is rebuilt only when one of its nine
 * keys reports a change. Both handlers receive the same w_2 holders that this run writes, and
 * q1_2.o gets the value fraction, the bounds and the combined gesture modifier.
 */
package slider

import K0.X_2
import androidx.compose.ui.input.pointer.t_2
import androidx.compose.ui.unit.LayoutDirection
import com.google.android.gms.internal.measurement.q1_2
import kotlin.jvm.internal.w_2
import q0.v_2
import t1.c0_2

class SliderContentLambda(
    val content: Bc.n_2,
    val steps: Int,
    val valueRange: Gc.e_2,
    val value: Float,
    val enabled: Boolean,
    val colors: SliderColors,
    val thumbSize: Float,
    val modifier: S0.c_2,
    val reverseDirection: Boolean,
    val interactionSource: v_2,
    val changedFlags: Int
) : kotlin.jvm.internal.o_2(4), Bc.p_2 {
    override fun g(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val size = (p1 as L1.k_2).a
        val constraints = (p2 as L1.a_2).a
        val composer = p3 as K0.k_2
        val changed = (p4 as Number).toInt()
        // If bits 0xe are clear, the size bits are filled in: 4 when f(size) returns true, 2
        // otherwise. Bits supplied by the caller are kept as given.
        val dirty = if ((changed and 0xe) == 0) {
            (if ((composer as K0.o_2).f(size)) 4 else 2) or changed
        } else {
            changed
        }
        // Constraints get the same treatment with 32 or 16, then everything is masked with 0x2db.
        // Example: changed 0x80 with both f calls false gives 0x80 or 2 or 16 = 0x92 = 146, which
        // the mask keeps.
        val maskedDirty = (if ((changed and 0x70) == 0) {
            dirty or (if ((composer as K0.o_2).f(constraints)) 32 else 16)
        } else {
            dirty
        }) and 0x2db
        val unit = nc.o_2.a
        // The early return happens only when the masked flags equal 146 and x() returns true.
        // Gestures and offset state are then left untouched.
        if (maskedDirty == 146) {
            val skippingComposer = composer as K0.o_2
            if (skippingComposer.x()) {
                skippingComposer.N()
                return unit
            }
        }
        val contentState: X_2 = K0.b_2.u(content, composer)
        val stepsKey: Any = 0
        val composerImpl = composer as K0.o_2
        composerImpl.U(1157296644)
        val stepsChanged = composerImpl.g(stepsKey)
        var tickFractions = composerImpl.H()
        val empty = K0.j_2.a
        if (stepsChanged || tickFractions === empty) {
            val radius = SliderSupport.thumbRadius
            tickFractions = oc.v_2.a
            composerImpl.e0(tickFractions)
        }
        composerImpl.p(false)
        val list = tickFractions as List<*>
        val isRtl: Boolean
        if (composerImpl.k(c0_2.n) == LayoutDirection.Rtl) {
            isRtl = true
        } else {
            isRtl = false
        }
        val maxWidth = L1.a_2.h(constraints).toFloat()
        // size packs the width in its high 32 bits and the height in its low 32 bits. Only half
        // the width and the full height are used.
        val halfWidth = ((size shr 32).toInt() / 2).toFloat()
        val height = (size and 0xffffffffL).toInt().toFloat()
        val minPx = w_2()
        val maxPx = w_2()
        val thumbRadiusPx = w_2()
        val density = composerImpl.k(c0_2.h)
        // halfThumb starts as half of density.W(thumbSize) and is stored in thumbRadiusPx. It is
        // then raised to halfWidth unless halfWidth is smaller, so minPx is the larger of the two.
        var halfThumb = (density as L1.c_2).W(thumbSize) / 2
        thumbRadiusPx.a = halfThumb
        if (!(halfWidth < halfThumb)) {
            halfThumb = halfWidth
        }
        minPx.a = halfThumb
        // Example: W gives 20 and the width is 48, so minPx = max(10, 24) = 24. With maxWidth 300,
        // maxPx = 276.
        maxPx.a = maxWidth - halfThumb
        composerImpl.U(-492369756)
        var offsetState = composerImpl.H()
        val range = valueRange
        val currentValue = value
        val end = range.b
        val start = range.a
        // The initial offset is computed only when the stored value is identical to empty, so
        // later value or bound changes do not reset it here. SliderSupport.syncOffsetWithValue is
        // called with the value and this state on every run.
        if (offsetState === empty) {
            val min = minPx.a
            val max = maxPx.a
            val span = end - start
            val fraction: Float
            if (span == 0.0f) {
                fraction = 0.0f
            } else {
                fraction = (currentValue - start) / span
            }
            val clamped = d5.g_2.k(fraction, 0.0f, 1.0f)
            // Example: range 0..10, value 2.5 and bounds 24 and 276 give 0.25 * 276 + 0.75 * 24 =
            // 87. A zero span gives fraction 0 and thus minPx.
            offsetState = K0.b_2.r(clamped * max + (1 - clamped) * min)
            composerImpl.e0(offsetState)
        }
        composerImpl.p(false)
        val rawOffset = offsetState as X_2
        val scaleToOffset = ScaleToOffsetLambda(range, minPx, maxPx)
        val pxRange = Gc.e_2(minPx.a, maxPx.a)
        val flags = steps
        val shiftedFlags = flags shr 9
        SliderSupport.syncOffsetWithValue(
            scaleToOffset,
            range,
            pxRange,
            rawOffset,
            value,
            composerImpl,
            (shiftedFlags and 0x70) or 0xc00 or ((flags shl 9) and 0xe000)
        )
        val coercedValue = d5.g_2.k(currentValue, start, end)
        val valueSpan = end - start
        val valueFraction = d5.g_2.k(if (valueSpan == 0.0f) 0.0f else (coercedValue - start) / valueSpan, 0.0f, 1.0f)
        val modifierCompanion = X0.k_2.a
        // Keys of the remembered pointer-input handlers.
        val tapKeys = arrayOf<Any?>(
            enabled,
            null,
            rawOffset,
            isRtl,
            maxPx.a,
            minPx.a,
            contentState,
            range,
            thumbRadiusPx.a
        )
        composerImpl.U(-568225417)
        var tapKeysChanged = false
        // The or operator does not short-circuit, so g is called for all nine keys on every run.
        // Any true result, or a stored value identical to empty, rebuilds the handler.
        for (index in 0 until 9) {
            tapKeysChanged = tapKeysChanged or composerImpl.g(tapKeys[index])
        }
        var tapHandler = composerImpl.H()
        if (tapKeysChanged || tapHandler === empty) {
            tapHandler = SliderTapSuspendLambda(enabled, rawOffset, isRtl, maxPx, minPx, contentState, thumbRadiusPx, range, null)
            composerImpl.e0(tapHandler)
        }
        composerImpl.p(false)
        val tapModifier = t_2.a(modifierCompanion, unit, tapHandler as Bc.n_2)
        val dragKeys = arrayOf<Any?>(
            enabled,
            rawOffset,
            isRtl,
            maxPx.a,
            minPx.a,
            contentState,
            range,
            thumbRadiusPx.a,
            null
        )
        composerImpl.U(-568225417)
        var dragKeysChanged = false
        for (index in 0 until 9) {
            dragKeysChanged = dragKeysChanged or composerImpl.g(dragKeys[index])
        }
        var dragHandler = composerImpl.H()
        if (dragKeysChanged || dragHandler === empty) {
            // Arguments map by position: rawOffset goes into the slot named valueState, isRtl into
            // reverseDirection, and maxPx into minWidthRef. Likewise minPx goes into maxWidthRef,
            // contentState into offsetState, and thumbRadiusPx into offsetRef.
            val dragLambda = SliderDragSuspendLambda(enabled, rawOffset, isRtl, maxPx, minPx, contentState, thumbRadiusPx, range, null)
            composerImpl.e0(dragLambda)
            dragHandler = dragLambda
        }
        composerImpl.p(false)
        // The drag handler is attached on top of the tap modifier, so gestureModifier carries both
        // handlers.
        val gestureModifier = t_2.a(tapModifier, unit, dragHandler as Bc.n_2)
        val min = minPx.a
        val max = maxPx.a
        val otherFlags = changedFlags
        q1_2.o(
            enabled,
            valueFraction,
            min,
            max,
            list,
            colors,
            thumbSize,
            halfWidth,
            height,
            modifier,
            reverseDirection,
            interactionSource,
            gestureModifier,
            composerImpl,
            (shiftedFlags and 0xe) or 0x8000 or (0x70000 and shiftedFlags) or ((flags shr 3) and 0x380000) or ((otherFlags shl 21) and 0x70000000),
            ((otherFlags shr 3) and 0xe) or ((otherFlags shl 3) and 0x70) or ((flags shr 21) and 0x380)
        )
        return unit
    }
}
