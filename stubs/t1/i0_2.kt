// Adapter from the obfuscated holder t1.i0_2 (Compose UI's ViewCompositionStrategy) to the real
// public Compose UI API 1.7.6. Only .b is served: the strategy that disposes the composition with
// the view tree's lifecycle owner (a fragment's view).
@file:Suppress("ClassName")

package t1

import androidx.compose.ui.platform.ViewCompositionStrategy

object i0_2 {
    /** ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed. */
    @JvmField
    val b: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
}
