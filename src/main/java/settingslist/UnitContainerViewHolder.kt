package settingslist

import androidx.recyclerview.widget.RecyclerView
import bindings.SettingsUnitContainerBinding

/** A unit section of the settings units list; [callback] gets the tapped unit option. */
class UnitContainerViewHolder(val binding: SettingsUnitContainerBinding, val callback: (Any?) -> Unit) :
    RecyclerView.ViewHolder(binding.root)
