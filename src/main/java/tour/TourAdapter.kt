/*
 * Shows tour pages in a RecyclerView, one TourItem per page, with image, title and subtitle taken
 * from the item's resource ids. items is a public list; the adapter itself sends no change
 * notification when it changes.
 */
package tour

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.d_2
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.PagerItemTourBinding
import nu.veldezo.event_core.feature.profile.tour.TourItem
import views.ViewLookup as ViewFinder

class TourAdapter : RecyclerView.Adapter<TourViewHolder>() {

    val items = ArrayList<TourItem>()

    override fun getItemCount(): Int = items.size

    /**
     * Checks for image, then subtitle, then title, and reassigns id before each lookup, so the
     * thrown message names the first missing view. For example, a found image with no subtitle
     * names the subtitle id. The root must be a ConstraintLayout or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourViewHolder {
        val view = d_2.l(parent, R.layout.pager_item_tour, parent, false)
        var id = com.davemorrissey.labs.subscaleview.R.id.image
        val image = ViewFinder.find(id, view) as ImageView?
        if (image != null) {
            id = R.id.subtitle
            val subtitle = ViewFinder.find(id, view) as TextView?
            if (subtitle != null) {
                id = com.davemorrissey.labs.subscaleview.R.id.title
                val title = ViewFinder.find(id, view) as TextView?
                if (title != null) {
                    val layout = view as ConstraintLayout
                    return TourViewHolder(PagerItemTourBinding.bind(layout))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: TourViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            image.setImageResource(item.imageRes)
            title.setText(item.titleRes)
            subtitle.setText(item.subtitleRes)
        }
    }
}
