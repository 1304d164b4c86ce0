/*
 * Suspend lambda that, given a pointer input scope, builds a DragSuspend from its eight captured
 * values and passes it to o1_2.d. create copies the captured values into a new instance whose
 * pointerEvent is the scope, and invoke starts that instance with the unit value. label is set to
 * 1 before the call, so a suspended call that later resumes lands in the state-1 branch.
 */
package slider

import K0.X_2
import androidx.compose.ui.input.pointer.q_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.w_2
import r0.o1_2

class SliderDragSuspendLambda(
    val enabled: Boolean,
    val valueState: X_2,
    val reverseDirection: Boolean,
    val minWidthRef: w_2,
    val maxWidthRef: w_2,
    val offsetState: X_2,
    val offsetRef: w_2,
    val valueRange: Gc.e_2,
    completion: rc.d_2?
) : tc.i_2(2, completion), Bc.n_2 {
    var label: Int = 0
    var pointerEvent: Any? = null

    override fun create(value: Any?, completion: rc.d_2): rc.d_2 = SliderDragSuspendLambda(
        enabled,
        valueState,
        reverseDirection,
        minWidthRef,
        maxWidthRef,
        offsetState,
        offsetRef,
        valueRange,
        completion
    ).also { it.pointerEvent = value }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as q_2, p2 as rc.d_2) as SliderDragSuspendLambda).invokeSuspend(nc.o_2.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val intercepted = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                // Any label other than 0 or 1 means resume was called without a prior invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            a5.s_2.G(result)
        } else {
            a5.s_2.G(result)
            val pointerInputScope = pointerEvent as q_2
            val onDrag = DragSuspend(
                enabled,
                valueState,
                reverseDirection,
                minWidthRef,
                maxWidthRef,
                offsetState,
                offsetRef,
                valueRange
            )
            label = 1
            if (o1_2.d(pointerInputScope, null, onDrag, this, 7) == intercepted) {
                return intercepted
            }
        }
        return nc.o_2.a
    }
}
