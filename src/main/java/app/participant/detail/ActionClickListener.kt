package app.participant.detail

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import app.timeline2.DonutProgressViewHolder
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Click listener shared by several screens; [kind] selects the action performed on [target]. */
class ActionClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Each kind expects its own target type, and a mismatched pair throws ClassCastException only
     * when clicked. (Kinds 1, 5, 6, 8 and the last one are in ActionClickListenerLibraryCopies.kt,
     * left out of the build; another kind does nothing.)
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ParticipantDetailAfterFragment).viewModel.actionRequested.value = true
            2 -> (target as SettingsFeaturesFragment).navController.navigateUp()
            3 -> (target as SettingsUnitsFragment).navController.value.navigateUp()
            4 -> (target as ShortcutListFragment).navController.navigateUp()
            7 -> {
                val timelineFragment = target as TimelineFragment
                val context = timelineFragment.requireContext()
                // scroll the timeline back to its first item
                val scroller = LinearSmoothScroller(context)
                // Position 0 is the first item in the list.
                scroller.targetPosition = 0
                val layoutManager = timelineFragment.binding.updatesList.layoutManager
                // With no layout manager attached the scroll is skipped, but the app bar call
                // below still runs.
                layoutManager?.startSmoothScroll(scroller)
                timelineFragment.binding.appBar.setExpanded(true, true)
            }
            9 -> (target as DonutProgressViewHolder).listener.produce()
            else -> {}
        }
    }
}
