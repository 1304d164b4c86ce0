package callbacks

import android.widget.CompoundButton
import filterholders.StateHolder
import nu.veldezo.event_core.data.model.RaceState

/**
 * A switch's toggle. Kind 4, the filter sheet's race state switch: on keeps only finished events
 * (AFTER), off drops the choice.
 */
class CheckedChangeCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val holder: StateHolder) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.onStateChanged(if (isChecked) listOf(RaceState.AFTER) else null)
    }
}
