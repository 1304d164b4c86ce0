// Adapter from readable-named Compose runtime holders of lowered code (RuntimeHelpers, GroupHelpers,
// ComposableLambdas, and Composer.end(isNode)) to the real public androidx.compose.runtime API 1.7.6.
// Effects are @Composable in the library: they are reached through ComposeBridge.
@file:Suppress("unused")

package K0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/** end(isNode) on a Composer: end(true) closes a node, end(false) a replace(able) group. */
fun Composer.end(isNode: Boolean) = p(isNode)

object RuntimeHelpers {
    /** Updater.set(value, block) on the node being emitted (see b_2.v). */
    @JvmStatic
    fun setNodeProperty(block: Any, composer: Composer, value: Any?) = b_2.v(block, composer, value)

    /** mutableStateOf(value) with the structural policy. */
    @JvmStatic
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

    /** LaunchedEffect(key, block). */
    @JvmStatic
    fun singleKeyEffect(block: Any, composer: Composer, key: Any?) {
        @Suppress("UNCHECKED_CAST")
        b_2.f(block as Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>, composer, key)
    }

    /** LaunchedEffect(key1, key2, block). */
    @JvmStatic
    fun twoKeyEffect(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        val effect = block as suspend CoroutineScope.() -> Unit
        ComposeBridge.call(composer) { LaunchedEffect(key1, key2, effect) }
    }
}

object GroupHelpers {
    /** Ends the current replace group (or node), starts a replace group with [key] and returns its remembered value. */
    @JvmStatic
    fun endAndStartGroup(composer: Composer, isNode: Boolean, key: Int): Any? {
        composer.p(isNode)
        composer.U(key)
        return composer.rememberedValue()
    }
}

object ComposableLambdas {
    /** rememberComposableLambda(key, tracked = true, block) (see S0.d_2.e). */
    @JvmStatic
    fun create(key: Int, block: Any, composer: Composer): ComposableLambda = S0.d_2.e(key, block, composer)
}
