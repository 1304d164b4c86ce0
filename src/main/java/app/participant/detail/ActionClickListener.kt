package app.participant.detail

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import app.callback.Producer as DispatchingTask
import app.onboarding.OnboardingStateSecond
import app.race.ui.ActionBarHolder
import app.timeline.DelegatingCallback
import app.timeline2.DonutProgressViewHolder
import com.facebook.login.DeviceAuthDialog
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.sportid.successmodal.SuccessModalActivity

/** Click listener shared by several screens; [kind] selects the action performed on [target]. */
class ActionClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Each kind expects its own target type, and a mismatched pair throws ClassCastException only
     * when clicked. Any kind outside 0..9 falls to the last branch. (Kind 5 is the Facebook
     * device-login dialog's cancel button: its obfuscated s() is the dialog's protected onCancel(),
     * which the public dismiss() runs through the dialog's onDismiss.)
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ParticipantDetailAfterFragment).viewModel.actionRequested.value = true
            1 -> (target as OnboardingStateSecond).cancel()
            2 -> (target as SettingsFeaturesFragment).navController.navigateUp()
            3 -> (target as SettingsUnitsFragment).navController.value.navigateUp()
            4 -> (target as ShortcutListFragment).navController.navigateUp()
            5 -> (target as DeviceAuthDialog).dismiss()
            6 -> (target as SuccessModalActivity).finish()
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
            // Kind 8 and the fallback both expect an ActionBarHolder and differ only in the
            // callback type they cast to.
            8 -> ((target as ActionBarHolder).callback as DelegatingCallback).produce()
            9 -> (target as DonutProgressViewHolder).listener.produce()
            else -> ((target as ActionBarHolder).callback as DispatchingTask).produce()
        }
    }
}
