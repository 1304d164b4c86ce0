/*
 * Handles clicks on the setup role page, with the behaviour chosen by role. Role 0, 1 and 2 store
 * PARTICIPANT, SUPPORTER or VOLUNTEER as the selected role and report it to the tracker. Any other
 * value advances the wizard page.
 */
package app.profile.setup

import android.view.View
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment

class ProfileRoleClickListener(private val fragment: ProfileSetupRoleFragment, private val role: Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(this.role){
            0 -> {
                val roleViewModel = fragment.roleViewModel
                val selected = ProfileRole.PARTICIPANT
                // This writes selectedRole, while the advance branch reads roleViewModel.role, a
                // separate LiveData.
                roleViewModel.selectedRole.value = selected
                roleViewModel.roleTracker.track(selected)
            }
            1 -> {
                val roleViewModel = fragment.roleViewModel
                val selected = ProfileRole.SUPPORTER
                roleViewModel.selectedRole.value = selected
                roleViewModel.roleTracker.track(selected)
            }
            2 -> {
                val roleViewModel = fragment.roleViewModel
                val selected = ProfileRole.VOLUNTEER
                roleViewModel.selectedRole.value = selected
                roleViewModel.roleTracker.track(selected)
            }
            else -> {
                // The flag is false only when role.d() returns PARTICIPANT. (The wizard's view model is
                // the page's setupViewModel.)
                fragment.setupViewModel.advancePage(fragment.roleViewModel.role.value != ProfileRole.PARTICIPANT)
            }
        }
    }
}
