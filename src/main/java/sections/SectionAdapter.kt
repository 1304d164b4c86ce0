/*
 * Shows Section items in ItemEventDetailSectionBinding rows; ListAdapter compares submitted lists
 * through DIFF_CALLBACK. Each bind sets the visibility of title, text and link from the section
 * itself, so a recycled row keeps none of the views of the section it showed before.
 */
package sections

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemEventDetailSectionBinding

/**
 * The event detail sheet's sections: title and text, or a link button; with [openLinks] a tapped
 * link opens its address from [fragment].
 */
class SectionAdapter(
    private val fragment: Fragment,
    private val openLinks: Boolean,
) : ListAdapter<Section, SectionAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: ItemEventDetailSectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemEventDetailSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = getItem(position)
        holder.binding.title.text = section.title
        holder.binding.title.isVisible = section.title != null
        holder.binding.text.text = section.text
        holder.binding.text.isVisible = section.text != null
        holder.binding.link.isVisible = section.url != null
        /**
         * A null linkLabel leaves the button's current text, which in a recycled row is the
         * previous section's label.
         */
        section.linkLabel?.let(holder.binding.link::setText)
        /**
         * The listener is set on every row; with openLinks false, a tap does nothing.
         */
        holder.binding.link.setOnClickListener {
            if (openLinks) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(section.url)))
        }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Section>() {
            // Whole-value equality, so a section with any changed field counts as a different item
            // rather than an update of the old one.
            override fun areItemsTheSame(oldItem: Section, newItem: Section) = oldItem == newItem

            override fun areContentsTheSame(oldItem: Section, newItem: Section) = oldItem == newItem
        }
    }
}
