/*
 * Adds bottom spacing between shortcut rows. getItemOffsets converts spacingDp to pixels with the
 * fragment's display metrics and applies it to every row before the last.
 */
package decoration

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the shortcut list's rows: spacingDp (in the fragment's display density) below every row
 * but the last.
 */
class ShortcutListItemDecoration(
    private val spacingDp: Int,
    private val fragment: Fragment,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // A row being removed reports NO_POSITION and gets no offset. With 3 items, positions 0
        // and 1 get spacing and position 2 does not.
        if (position != RecyclerView.NO_POSITION && position < last) {
            val metrics = fragment.resources.displayMetrics
            outRect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), metrics).toInt()
        }
    }
}
