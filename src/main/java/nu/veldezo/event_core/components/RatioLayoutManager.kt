package nu.veldezo.event_core.components

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal LinearLayoutManager that sizes every item to [ratio] of the list's width, less the
 * [spacing] the item decorations put between the items. With a ratio of 0.5 two items fill the row,
 * and more items scroll.
 */
class RatioLayoutManager(context: Context, val ratio: Float) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    /** Total spacing between the items, in pixels; the adapter sets it on bind. */
    var spacing: Int = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        sized(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(c: Context, attrs: android.util.AttributeSet): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(c, attrs))

    override fun generateLayoutParams(lp: android.view.ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(lp))

    /** Every item's params pass through here, so the width follows the current list width. */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
        lp != null && lp.width == itemWidth()

    private fun sized(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams =
        params.apply { width = itemWidth() }

    private fun itemWidth(): Int {
        val available = width - paddingStart - paddingEnd - spacing
        return (available.coerceAtLeast(0) * ratio).toInt()
    }
}
