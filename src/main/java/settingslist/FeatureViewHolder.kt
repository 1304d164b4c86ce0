package settingslist

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding

/** A feature row of the settings features list; [callback] gets the tapped feature. */
class FeatureViewHolder(val binding: ItemSettingsFeatureBinding, val callback: (Any?) -> Unit) :
    RecyclerView.ViewHolder(binding.root)
