package app.profile

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import filtermodel.DateFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment

/**
 * The profile tab's case of the shared dialog button handler in app/profile/ProfileDialogClickListener.kt
 * (an R8-merged dispatcher over the shop, filter, selfie and Facebook device-login dialogs, left
 * out until those screens are in): kind 0, the log-out question's "yes" (ProfileNavigationListener
 * mode 2), with the same body; and kind 2, the events filter sheet's reset.
 */
class ProfileDialogClickListener(
    private val kind: Int,
    private val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment: ProfileFragment = target as ProfileFragment
                val w = fragment.viewModel
                // logout runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
                w.viewModelScope.launch { w.logout() }
            }
            // The events filter sheet's reset question's "yes" (FilterClickListener 0): the sheet's
            // filter is emptied, and stored at once as each of that sheet's changes is.
            2 -> (target as EventFilterBottomSheetFragment).viewModel.filter(DateFilter())
            else -> throw IllegalArgumentException("Unknown profile dialog kind $kind")
        }
    }
}
