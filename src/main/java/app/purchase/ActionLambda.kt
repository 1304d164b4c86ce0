package app.purchase

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange as PointerChange
import app.callback.Consumer
import app.callback.TwoArgAction

/**
 * Kind 2 is a drag handler: the optional start consumer, then the action with the drag amount and
 * the pointer change. (Kinds 0, 1, 3-6 and the last one, library internals or over types no file
 * declares, are in ActionLambdaLibraryCopies.kt, left out of the build; an unknown kind does
 * nothing.)
 */
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : TwoArgAction {
    /**
     * The argument order differs from the primary constructor: modifier becomes target, and kind
     * moves to the end.
     */
    constructor(
        modifier: Modifier,
        arg: Any?,
        ignored: Int,
        kind: Int,
    ) : this(kind, modifier, arg)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            2 -> {
                val change = p1 as PointerChange
                val amount = p2 as Float
                // The optional consumer is always called with null before the action runs. The
                // action then gets its arguments in reverse order: amount first, then change.
                val before = target as Consumer?
                before?.invoke(null)
                (arg as TwoArgAction).invoke(amount, change)
                Unit
            }

            else -> Unit

        }
}
