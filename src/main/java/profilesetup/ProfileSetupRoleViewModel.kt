package profilesetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.Resource
import profile.ProfileRoleTracker

/**
 * The setup role page's state: the role its toggles picked (null until one is), the outcome of a
 * saved setup and a pending scan record, which the page observes.
 */
class ProfileSetupRoleViewModel : ViewModel() {
    val selectedRole = MutableLiveData<ProfileRole?>()

    /** The picked role as app.profile.setup.ProfileRoleClickListener reads it, and where it reports a pick. */
    val role: LiveData<ProfileRole?> get() = selectedRole
    val roleTracker get() = ProfileRoleTracker

    val profileSetup: LiveData<Resource<Profile>> = MutableLiveData()

    val pendingGdprScan: LiveData<Participant> = MutableLiveData()

    /** An event counts as partial while its data has not been loaded. */
    fun isEventPartial(): Boolean = EventHelper.event == null
}
