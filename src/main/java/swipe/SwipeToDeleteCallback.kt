package swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe a row to the left to delete it. onSwiped gets the holder, the direction and the row's
 * adapter position; onReset is called when the touch interaction with a row is over (swiped or
 * let go), so the adapter can redraw a row that was swiped but not removed.
 */
class SwipeToDeleteCallback(
    private val onSwiped: (RecyclerView.ViewHolder, Int, Int) -> Unit,
    private val onReset: () -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        onReset()
    }
}
