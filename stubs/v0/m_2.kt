// Adapter from the obfuscated, R8-merged holder v0.m_2 (foundation-layout's BoxKt) to the real
// public Compose foundation-layout API 1.7.6: .d = the Box measure policy, .a = an empty Box.
package v0

import K0.ComposeBridge
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

@Suppress("ClassName")
object m_2 {
    /** maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints). */
    @JvmStatic
    fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        LayoutPolicies.BoxPolicies.measurePolicy(alignment, propagateMinConstraints)

    /** Box(modifier), with no content. */
    @JvmStatic
    fun a(modifier: Modifier, composer: Composer, changed: Int) = ComposeBridge.call(composer) { Box(modifier) }
}
