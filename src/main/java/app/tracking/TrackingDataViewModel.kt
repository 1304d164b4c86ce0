package app.tracking

import app.profile.RoleSelectionTracker
import app.sources.GpsTracker
import app.sources.PassingSource
import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The GPS self-tracking state of the tracking map (DI id 18; the tracking map screen holds it as
 * its trackingViewModel). SwitchingProvider passes the passing sources in the order kind 1, 2, 0
 * and the GPS trackers kind 1, 0. The session flow itself (GpsTrackingService, the stored session)
 * is not in the tree yet, so this holds its collaborators and the location job the screen stops.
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
}
