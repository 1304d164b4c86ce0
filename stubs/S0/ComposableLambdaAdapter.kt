// Adapter from the obfuscated Compose runtime names S0.c_2 (ComposableLambdaImpl) and S0.d_2
// (ComposableLambdaKt) to the real public androidx.compose.runtime.internal API 1.7.6
// (ComposableLambda, composableLambdaInstance, composableLambda).
@file:Suppress("FunctionName")

package S0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambdaImpl, seen through its public interface. */
typealias c_2 = ComposableLambda

/** ComposableLambdaImpl(key, block, tracked) = composableLambdaInstance(key, tracked, block). */
fun c_2(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)

/** invoke(p1, composer, changed). */
fun ComposableLambda.f(p1: Any?, composer: Composer, changed: Int): Any? = invoke(p1, composer, changed)

/** invoke(p1, p2, composer, changed). */
fun ComposableLambda.g(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? = invoke(p1, p2, composer, changed)

object d_2 {
    /** rememberComposableLambda(key, tracked = true, block): the remembered lambda, its block updated. */
    @JvmStatic
    fun e(key: Int, block: Any, composer: Composer): ComposableLambda =
        androidx.compose.runtime.internal.composableLambda(composer, key, true, block)

    /** composableLambdaInstance(key, tracked, block). */
    @JvmStatic
    fun b(key: Int, tracked: Boolean, block: Any): ComposableLambda = composableLambdaInstance(key, tracked, block)
}
