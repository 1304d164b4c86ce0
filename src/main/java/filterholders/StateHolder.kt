package filterholders

import androidx.recyclerview.widget.RecyclerView
import viewbindings.SwitchBinding

/** The filter sheet's race state switch: its choice goes to [onStateChanged]. */
class StateHolder(
    val binding: SwitchBinding,
    val onStateChanged: (Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
