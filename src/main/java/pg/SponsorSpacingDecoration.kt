/*
 * Adds spacing around the items of a category's nested sponsor grid. It splits the gap between
 * columns using the holder's span count, read at layout time.
 */
package pg

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SponsorSpacingDecoration(
  val holder: CategoryViewHolder,
  val spacing: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val spanCount = holder.layoutManager.spanCount
    val position = with(parent.getChildViewHolder(view)) {
      // While the holder has no bound adapter position, its previous position is used instead.
      if (bindingAdapterPosition == RecyclerView.NO_POSITION) oldPosition else bindingAdapterPosition
    }
    if (spanCount > 1) {
      // Example with spacing 16 and two columns: position 0 gets right 8 and position 1 gets left
      // 8, so the gap between them is 16. With one column no side spacing is set, and every item
      // gets bottom 16.
      if (position % spanCount == 0) {
        outRect.right = spacing / 2
      } else {
        outRect.left = spacing / 2
      }
    }
    outRect.bottom = spacing
  }
}
