package profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.data.model.ProfileRole

/**
 * The profile role the user last picked (participant, supporter or volunteer), for the screens
 * that adapt to it; null until a role is picked. app.profile.RoleSelectionTracker reports each
 * pick here.
 */
object ProfileRoleTracker {
    private val _state = MutableLiveData<ProfileRole?>(null)
    val state: LiveData<ProfileRole?> = _state

    fun onRoleSelected(role: ProfileRole) {
        _state.postValue(role)
    }

    /** The same report, as the setup role page's click listener calls it. */
    fun track(role: ProfileRole) = onRoleSelected(role)
}
