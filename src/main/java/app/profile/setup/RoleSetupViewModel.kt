package app.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.events.SingleEventLiveData
import app.profile.RoleSelectionTracker
import base.BaseViewModel
import nu.veldezo.event_core.data.model.ProfileRole
import prefs.EventPreferences

/**
 * The onboarding role page (rider, supporter or organizer): next is enabled once a role is
 * picked, and next stores the role, which the profile setup then starts from.
 */
class RoleSetupViewModel(
    val tracker: RoleSelectionTracker,
) : BaseViewModel() {

    private val selectedRole = MutableLiveData<ProfileRole?>(null)

    /** The role picked on the page, null until one is. */
    val role: LiveData<ProfileRole?> = selectedRole

    val nextEnabled: LiveData<Boolean> = selectedRole.map { it != null }

    private val _nextEvent = SingleEventLiveData<ProfileRole>()
    /** Fires with the stored role when the user goes on. */
    val nextEvent: LiveData<ProfileRole> = _nextEvent

    /** A role toggle was checked; the choice is sent to analytics. */
    fun selectRole(role: ProfileRole) {
        selectedRole.value = role
        tracker.trackRoleSelection(role)
    }

    /** Does nothing until a role is picked. */
    fun next() {
        val role = selectedRole.value ?: return
        EventPreferences.saveRole(role)
        _nextEvent.value = role
    }
}
