// Stand-ins for Compose foundation's pager internals (androidx.compose.foundation.pager.MeasuredPage
// and PagerLazyLayoutItemProvider are `internal` in the library, so app code can't name them):
// the page holder and key provider that CommonUtilsKt.measurePage builds and reads.
package pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

/** Gives the key of the page at an index. */
interface PageItemProvider {
    fun getKey(index: Int): Any
}

/** One measured page: its placeables and how it is to be laid out. */
class MeasuredPage(
    val index: Int,
    val size: Int,
    val placeables: List<Placeable>,
    val visualOffset: Long,
    val key: Any,
    val orientation: Orientation,
    val horizontalAlignment: Alignment.Horizontal,
    val verticalAlignment: Alignment.Vertical,
    val layoutDirection: LayoutDirection,
    val reverseLayout: Boolean,
)
