package settingslist

import androidx.recyclerview.widget.RecyclerView
import bindings.SettingsUnitContainerBinding
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding

/** A feature row of FilterAdapter2's features list; [callback] gets a tapped row's position and feature. */
class FeatureViewHolder(val binding: ItemSettingsFeatureBinding, val callback: (Int, Any) -> Unit) : RecyclerView.ViewHolder(binding.root)

/**
 * A unit section of FilterAdapter2's units list; [onClick] gets the position and a tapped option's
 * type (UiEventHandler kind 17).
 */
class UnitContainerViewHolder(val binding: SettingsUnitContainerBinding, val onClick: (Int, Any) -> Unit) : RecyclerView.ViewHolder(binding.root)
