package viewbindings

import android.view.View
import androidx.viewbinding.ViewBinding
import nu.veldezo.event_core.components.SwitchItem

/**
 * A row that is one switch (the filter sheet's race state, item_event_filter_race_state). kind is
 * the merged binding's layout argument, not read.
 */
class SwitchBinding(
    val switchItem: SwitchItem,
    val switchView: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): SwitchItem = switchItem
}
