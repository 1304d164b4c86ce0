package app.tracking

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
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
import app.callback.Consumer
import nu.veldezo.event_core.data.model.Event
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
    val gpsSession: MutableStateFlow<GpsSessionEvent?> get() = gpsSource.activeTracking

    /** The stored sessions, under the name the view model's actions use. */
    val gpsTrackingRepository: GpsSessionSource get() = gpsSource

    /** The use cases SwitchingProvider builds as the passing sources of kind 1, 2 and 0. */
    val addParticipantUseCase: PassingSource get() = firstPassingSource
    val stopGpsTrackingUseCase: PassingSource get() = secondPassingSource
    val stopParticipantUseCase: PassingSource get() = thirdPassingSource

    /** The GPS trackers of kind 0 and 1, as CollectUiState and ObserveUiState reach them. */
    val uiState: GpsTracker get() = secondGpsTracker
    val uiEvents: GpsTracker get() = firstGpsTracker

    /** An action runs from beginAction to endAction; the GPS button takes no press meanwhile. */
    fun beginAction() {
        overviewLive.value = false
    }

    fun endAction() {
        overviewLive.value = true
    }

    /** Resumes tracking of a participant whose session is already stored. */
    val gpsSessionResumer: GpsTracker get() = firstGpsTracker

    val currentUtcTime: ZonedDateTime get() = datetime.currentUtcTime()

    fun toLocation(latLng: LatLng): Location = Location("").apply {
        latitude = latLng.latitude
        longitude = latLng.longitude
    }

    suspend fun loadGpsSession() = app.tracking.loadRace(this)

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

    /** The participant card selected on the map (TrackingMapCallback kind 10). */
    val selectedParticipant = MutableLiveData<Participant?>()

    /** The GPS panel's timer, which the map combines with the passing infos for its subtitle. */
    val participantList: LiveData<RaceTimerState?> = countdownState.asLiveData()

    /** True while a session runs with location switched off: the map asks to turn GPS on. */
    val participantLive = MutableLiveData<Boolean>()

    /** Whether the GPS button takes a press: false while a start is being worked out. */
    val overviewLive = MutableLiveData(true)

    /** The participant whose session ended at the finish, for the finished panel's button. */
    val redirectFinished = MutableLiveData<Participant?>()

    /** The circle drawn around the device position. */
    var locationCircle: com.google.android.gms.maps.model.Circle? = null

    /** The device position while the map follows it (the map draws a circle around it). */
    val gpsTrackingStatus = MutableLiveData<LatLng?>()

    /**
     * Starts the own GPS tracking of participant in race from its first loop (the start), as
     * gpsTrackingCoroutine decides; the button takes no press until that is worked out.
     */
    fun startTracking(participant: Participant, race: Race, allowTooEarly: Boolean, onGpsStarted: () -> Unit, onError: (network.NetworkError) -> Unit) {
        val loop = race.timingLoops.firstOrNull() ?: return
        viewModelScope.launch {
            beginAction()
            gpsTrackingCoroutine(participant, race, loop, onGpsStarted, allowTooEarly, {}, onError)
            endAction()
        }
    }

    /** Loads the stored session; with GPS on, a started session goes on (the map opened to start tracking). */
    fun loadRace(onStopped: () -> Unit) {
        viewModelScope.launch {
            loadGpsSession()
            if (gpsSession.value == null) onStopped()
        }
    }

    /** GPS turned on from the popup: the running session goes on, or location updates stop without one. */
    fun handleGpsEnabled(onStopped: () -> Unit) {
        participantLive.value = false
        loadRace(onStopped)
    }

    /** Resumes the stored GPS session when it is one of [event] (dialogs.ActionClickListener kind 2). */
    suspend fun enableEventTracking(event: Event) {
        val session = gpsSource.currentSession() ?: return
        if (session.eventId == event.id) gpsSessionResumer.resume(session.participantId)
    }

    /** Stops the own GPS tracking when the stored session is [participant]'s (ActionClickListener's last kind). */
    suspend fun disableEventTracking(participant: Participant) {
        if (gpsSource.currentSession()?.participantId == participant.id) stopGpsTrackingUseCase.execute(Consumer { })
    }

    /**
     * Stops the own GPS tracking: the running session is stored as Stopped (GpsTrackingService
     * then stops), and onStopped ends the screen's location updates.
     */
    fun stopTracking(onStopped: () -> Unit) {
        viewModelScope.launch { stopGpsTracking(this@TrackingDataViewModel) { onStopped() } }
    }
}
