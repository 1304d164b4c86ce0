/*
 * Shows ExploreHeaderComponent rows through ListAdapter's diffing. Each bind fills the title and
 * text, shows an image loaded with Coil only when a url exists, and passes the component to the
 * click callback.
 */
package explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.databinding.ItemExploreHeaderBinding

/**
 * The explore page's header items: image, title and text of each header component. A tapped item
 * goes to onItemClick.
 */
class HeaderItemsAdapter(
    val onItemClick: (ExploreHeaderComponent) -> Unit,
) : ListAdapter<ExploreHeaderComponent, HeaderItemsAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: ItemExploreHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemExploreHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.title
        holder.binding.text.text = item.text
        // Without an image url the image view is hidden.
        holder.binding.image.isVisible = item.imageUrl != null
        /**
         * The load starts only for a non-null url; a row without one is hidden by the line above,
         * so an image left in a recycled view is not seen.
         */
        item.imageUrl?.let { holder.binding.image.load(it) }
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ExploreHeaderComponent>() {
            // Items are matched by title alone: two components with the same title count as one
            // item for diffing, and a changed title is treated as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: ExploreHeaderComponent, newItem: ExploreHeaderComponent) =
                oldItem.title == newItem.title

            // Equality of the whole component decides whether a matched row rebinds, so a new
            // imageUrl under the same title rebinds only that row.
            override fun areContentsTheSame(oldItem: ExploreHeaderComponent, newItem: ExploreHeaderComponent) =
                oldItem == newItem
        }
    }
}
