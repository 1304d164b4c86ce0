package app.tracking

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.profile.RoleSelectionTracker
import app.sources.GpsTracker
import app.sources.PassingSource
import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import app.ui.chips.GpsSessionEvent
import base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

/**
 * The GPS self-tracking state of the tracking map (DI id 18; the tracking map screen holds it as
 * its trackingViewModel). SwitchingProvider passes the passing sources in the order kind 1, 2, 0
 * and the GPS trackers kind 1, 0. Starting GPS tracking (gpsTrackingCoroutine) saves a Started
 * session in gpsSource; GpsTrackingService follows it.
 */
class TrackingDataViewModel(
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    val gpsSource: GpsSessionSource,
    val firstPassingSource: PassingSource,
    val secondPassingSource: PassingSource,
    val thirdPassingSource: PassingSource,
    val firstGpsTracker: GpsTracker,
    val secondGpsTracker: GpsTracker,
    val analytics: RoleSelectionTracker,
) : BaseViewModel() {

    /**
     * The job that follows the device location while the screen is in the foreground; the screen
     * cancels it and sets it to null when it pauses, so a later resume starts a fresh one.
     */
    var locationJob: Job? = null

    /** The GPS panel's timer; countdownTickerCoroutine counts it down to the start once a second. */
    val countdownState = MutableStateFlow<RaceTimerState?>(null)

    /** The device's last known location while the screen follows it; null before the first fix. */
    var lastLocation: Location? = null

    /** The stored running GPS session as last loaded, null when none runs. */
    val gpsSession = MutableStateFlow<GpsSessionEvent?>(null)

    /** Resumes tracking of a participant whose session is already stored. */
    val gpsSessionResumer: GpsTracker get() = firstGpsTracker

    val currentUtcTime: ZonedDateTime get() = datetime.currentUtcTime()

    fun toLocation(latLng: LatLng): Location = Location("").apply {
        latitude = latLng.latitude
        longitude = latLng.longitude
    }

    suspend fun loadGpsSession() {
        gpsSession.value = gpsSource.currentSession()
    }

    fun reloadGpsSession() {
        viewModelScope.launch { loadGpsSession() }
    }

    /** Saves a Started session from [loop] at [time], then calls onGpsStarted. */
    suspend fun startGpsTracking(
        participant: Participant,
        race: Race,
        loop: TimingLoop,
        time: ZonedDateTime,
        type: GpsTrackingService.Type,
        onGpsStarted: () -> Unit,
    ) = gpsSessionStartCoroutine(loop, time, participant, race, type, onGpsStarted)
}
