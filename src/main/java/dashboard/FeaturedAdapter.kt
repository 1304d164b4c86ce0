/*
 * Shows featured list items in a RecyclerView, and ListAdapter diffs each new list with one shared
 * FeaturedDiffCallback. Taps on an item go to the dashboard listener.
 */
package dashboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.timeline2.FeaturedViewHolder
import nu.veldezo.event_core.data.model.ListUpdate

class FeaturedAdapter(private val listener: DashboardListener) :
    ListAdapter<ListUpdate.Featured, FeaturedViewHolder>(featuredDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeaturedViewHolder {
        // Each new holder receives a lambda that passes its clicked item to the listener.
        return FeaturedViewHolder.create(parent) { listener.onFeaturedClick(it) }
    }

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * One callback instance, held by the companion, is shared by every FeaturedAdapter.
         */
        val featuredDiffCallback = FeaturedDiffCallback()
    }
}
