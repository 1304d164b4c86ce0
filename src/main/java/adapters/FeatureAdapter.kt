package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding
import nu.veldezo.event_core.global.Feature

/**
 * The settings' features list: one row per feature with its title, a check while the feature is
 * on and a divider below every row but the last. A tapped row goes to onFeatureClick.
 */
class FeatureAdapter(
    val onFeatureClick: (Feature) -> Unit,
) : ListAdapter<Feature, FeatureAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: ItemSettingsFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSettingsFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feature = getItem(position)
        holder.binding.title.text = feature.title
        holder.binding.check.visibility = if (feature.isEnabled()) View.VISIBLE else View.GONE
        holder.binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onFeatureClick(feature) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Feature>() {
            override fun areItemsTheSame(oldItem: Feature, newItem: Feature) = oldItem == newItem

            override fun areContentsTheSame(oldItem: Feature, newItem: Feature) = oldItem == newItem
        }
    }
}
