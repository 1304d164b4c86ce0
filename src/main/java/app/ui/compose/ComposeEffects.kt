package app.ui.compose

import android.util.TypedValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import K0.ComposeBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The colour the current theme gives the attribute [attr]. */
fun themeAttributeColor(composer: Composer, attr: Int): Color {
    val context = ComposeBridge.value(composer) { LocalContext.current }
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return Color(value.data)
}

/**
 * Collects [flow] with [block] while the lifecycle owner (the composition's unless given) is at
 * least [minActiveState] (STARTED unless given), restarting when [keys] change.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CollectFlowEffect(
    flow: Flow<T>,
    keys: Array<Any?>,
    lifecycleOwner: LifecycleOwner?,
    minActiveState: Lifecycle.State?,
    block: Function3<*, *, *, *>,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
    val collect = block as suspend CoroutineScope.(T) -> Unit
    ComposeBridge.call(composer) {
        val owner = lifecycleOwner ?: LocalLifecycleOwner.current
        LaunchedEffect(flow, owner, *keys) {
            owner.repeatOnLifecycle(minActiveState ?: Lifecycle.State.STARTED) {
                flow.collect { value -> collect(this, value) }
            }
        }
    }
}
