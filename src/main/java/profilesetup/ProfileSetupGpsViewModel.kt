package profilesetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.SingleEventLiveData
import app.profile.setup.GpsRequestGranted
import app.profile.setup.GpsRequestResult
import app.profile.setup.GpsRequestStatus

/**
 * The setup GPS page's state: whether location is on and fine location granted (the page writes
 * both on each resume), and, on each request, the step still missing for GPS tracking.
 */
class ProfileSetupGpsViewModel : ViewModel() {
    val locationEnabled = MutableLiveData<Boolean>()
    val permissionGranted = MutableLiveData<Boolean>()

    private val _gpsState = SingleEventLiveData<GpsRequestResult>()
    val gpsState: LiveData<GpsRequestResult> = _gpsState

    /** Location is asked for before the permission, as the permission is of no use without it. */
    fun requestGps() {
        _gpsState.value = when {
            locationEnabled.value != true -> GpsRequestStatus.LocationDisabled
            permissionGranted.value != true -> GpsRequestStatus.PermissionDenied
            else -> GpsRequestGranted
        }
    }
}
