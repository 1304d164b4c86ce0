// Adapter from the obfuscated, R8-merged Compose runtime holder K0.b_2 to the real public Compose
// runtime API 1.7.6 (Updater.set, updateChangedFlags, mutableStateOf, derivedStateOf,
// rememberUpdatedState, LaunchedEffect, DisposableEffect, CompositionLocalProvider). Effects and
// providers are @Composable in the library: they are reached through ComposeBridge.
package K0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

object b_2 {
    /**
     * Updater.set(value, block) on the node being emitted (inline Layout lowering), written out as
     * its body; block is one of the ComposeUiNode setters (see androidx.compose.ui.node.i_2).
     */
    @JvmStatic
    fun v(block: Any, composer: Composer, value: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            @Suppress("UNCHECKED_CAST")
            composer.apply(value, block as Any?.(Any?) -> Unit)
        }
    }

    /** updateChangedFlags(flags), applied to the changed mask passed on by restart lambdas. */
    @JvmStatic
    fun y(flags: Int): Int = ComposeInternals.updateChangedFlags(flags)

    /** mutableStateOf(value) with the structural policy. */
    @JvmStatic
    fun <T> r(value: T): MutableState<T> = mutableStateOf(value)

    /** derivedStateOf(policy, calculation). */
    @JvmStatic
    fun <T> o(calculation: () -> T, policy: SnapshotMutationPolicy<T>): State<T> = derivedStateOf(policy, calculation)

    /** rememberUpdatedState(value), written out as its lowering: remember { mutableStateOf(value) }.apply { this.value = value }. */
    @JvmStatic
    fun <T> u(value: T, composer: Composer): State<T> {
        composer.startReplaceGroup(-1058319986)
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = mutableStateOf(value)
            composer.updateRememberedValue(state)
        }
        @Suppress("UNCHECKED_CAST")
        val updated = state as MutableState<T>
        updated.value = value
        composer.endReplaceGroup()
        return updated
    }

    /** LaunchedEffect(key, block). */
    @JvmStatic
    fun f(block: Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>, composer: Composer, key: Any?) {
        @Suppress("UNCHECKED_CAST")
        val effect = block as suspend CoroutineScope.() -> Unit
        ComposeBridge.call(composer) { LaunchedEffect(key, effect) }
    }

    /** DisposableEffect(key, effect). */
    @JvmStatic
    fun c(key: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult, composer: Composer) {
        ComposeBridge.call(composer) { DisposableEffect(key, effect) }
    }

    /** CompositionLocalProvider(value, content). */
    @JvmStatic
    fun a(value: ProvidedValue<*>, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        ComposeBridge.call(composer) { CompositionLocalProvider(value, ComposeBridge.composable(content)) }
    }

    /** CompositionLocalProvider(values, content). */
    @JvmStatic
    fun b(values: Array<ProvidedValue<*>>, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        ComposeBridge.call(composer) { CompositionLocalProvider(*values, content = ComposeBridge.composable(content)) }
    }
}
