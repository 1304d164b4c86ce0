// Adapter helper (not in the library): lets compiler-lowered code, which passes the Composer by hand,
// call library @Composable functions. A @Composable lambda is compiled to an object implementing
// Function2<Composer, Int, Unit>; invoking it with the caller's composer runs the composable in the
// caller's group (the lambda adds one restart group of its own, which it balances).
package K0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ComposeBridge {
    /** Runs [content] in [composer] with changed flags 0 (nothing known, so nothing is skipped). */
    @JvmStatic
    fun call(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val lowered = (content as Any) as Function2<Composer, Int, Unit>
        lowered.invoke(composer, 0)
    }

    /** Runs [content] in [composer] with changed flags 0 and returns its value (for library composables that return one, such as stringResource). */
    @JvmStatic
    fun <T> value(composer: Composer, content: @Composable () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val lowered = (content as Any) as Function2<Composer, Int, T>
        return lowered.invoke(composer, 0)
    }

    /** The other direction: a lowered (Composer, Int) -> Unit block handed to a library composable as content. */
    @JvmStatic
    fun composable(block: Function2<Composer, Int, Unit>): @Composable () -> Unit {
        @Suppress("UNCHECKED_CAST")
        return (block as Any) as @Composable () -> Unit
    }
}
