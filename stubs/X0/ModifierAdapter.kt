// Adapter from the obfuscated Compose UI names in package X0 to the real public androidx.compose.ui
// API 1.7.6: n_2 = Modifier, k_2 = Modifier.Companion holder, b_2 = Alignment constants,
// d_2/e_2 = Alignment.Vertical/Alignment, o_2 = ComposedModifierKt (materializeModifier).
@file:Suppress("FunctionName", "ClassName")

package X0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Modifier. */
typealias n_2 = Modifier

/** Alignment. */
typealias e_2 = Alignment

/** Alignment.Vertical. */
typealias d_2 = Alignment.Vertical

/** Modifier.then(other). */
fun Modifier.e(other: Modifier): Modifier = then(other)

/** Modifier.Companion holder: k_2.a is the empty Modifier. */
object k_2 {
    @JvmField
    val a: Modifier.Companion = Modifier
}

/** Alignment.Companion constants under the names the lowered code reads (found from how each is used). */
object b_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val g: Alignment = Alignment.BottomStart
    @JvmField val i: Alignment = Alignment.BottomEnd
    @JvmField val j: Alignment.Vertical = Alignment.Top
    @JvmField val k: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val l: Alignment.Horizontal = Alignment.Start
    @JvmField val m: Alignment.Horizontal = Alignment.CenterHorizontally
}

/** ComposedModifierKt. */
object o_2 {
    /** materializeModifier(composer, modifier) = composer.materialize(modifier). */
    @JvmStatic
    fun c(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
