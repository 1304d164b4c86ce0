/*
 * Adds horizontal gaps between RecyclerView items. The gap size is fixed at construction and the
 * placement rule is picked by mode. The view-based constructor resolves the size from dimension
 * resources and forwards it to the primary constructor.
 */
package app.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration as ListDecoration
import androidx.recyclerview.widget.RecyclerView.State as ListState
import com.mylaps.eventapp.kennedymarssomeren.R

class SpacingItemDecoration : ListDecoration {
    @JvmField
    val mode: Int
    @JvmField
    val spacing: Int

    constructor(view: RecyclerView, mode: Int) : this(
        if (mode == 5 || mode == 6) {
            view.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
        } else {
            view.resources.getDimensionPixelSize(R.dimen.spacing_general)
        },
        mode,
    )

    constructor(spacing: Int, mode: Int) : super() {
        this.spacing = spacing
        this.mode = mode
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: ListState,
    ) {
        when (this.mode) {
            // Only the left edge is set, so the first item sits flush and each later item is
            // pushed right by spacing; a view at NO_POSITION (-1) gets no gap here.
            0, 2, 3, 4, 5 -> if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = this.spacing
            }
            // Example: a 16px dimension over five items gives 8px halves. Item 0 gets only a right
            // 8, items 1 to 3 get 8 on both sides, and item 4 gets only a left 8, so each gap
            // between neighbours is 16px and the outer edges stay flush.
            1 -> {
                // In this mode the spacing holds a dimension resource id, split over both sides
                var dimensionPixelSize = parent.context.resources.getDimensionPixelSize(
                    this.spacing
                ) / 2
                val recyclerHolder = parent.getChildViewHolder(view)
                // layoutPosition is -1 before the holder is laid out; in that case the older
                // position value is used instead.
                var position = if (recyclerHolder.layoutPosition == -1) {
                    recyclerHolder.position
                } else {
                    recyclerHolder.layoutPosition
                }
                val lastPosition = state.itemCount - 1
                if (position > 0) {
                    outRect.left = dimensionPixelSize
                }
                if (position < lastPosition) {
                    outRect.right = dimensionPixelSize
                }
            }
            else -> if (parent.getChildAdapterPosition(view) != 0) {
                // Unlike the first branch, this tests != 0, so a view at NO_POSITION (-1) also
                // receives the left spacing.
                outRect.left = this.spacing
            }
        }
    }
}
