package eventdetail

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The gap between the rows of the event detail sheet's related events: the small general spacing
 * above each row but the first ([firstIndex]).
 */
class EventItemDecoration(private val firstIndex: Int, fragment: Fragment) : RecyclerView.ItemDecoration() {
    private val spacing = fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_small)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > firstIndex) outRect.top = spacing
    }
}
