package app.tracking

/**
 * What the GPS self-tracking controls of the tracking map show in one tracking state: which of
 * the start, pause, resume, stop, force-stop and find-participants actions are offered, whether
 * GPS is on, and whether a tracking session is in progress. Each state class fixes these flags in
 * its constructor call; those whose GPS flag varies override gpsEnabled.
 */
abstract class TrackingState(
    val showStart: Boolean,
    val showPause: Boolean,
    val showResume: Boolean,
    val showStop: Boolean,
    val showForceStop: Boolean,
    val showFindParticipants: Boolean,
    open val gpsEnabled: Boolean,
    val gpsTrackingInProgress: Boolean,
) {
    /** The view names of TrackingMapCallback kind 6 for these flags. */
    val showGpsButton: Boolean get() = showStart
    val showGpsStatus: Boolean get() = showStop
    val showPauseButton: Boolean get() = showPause
    val showResumeButton: Boolean get() = showResume
    val showStopButton: Boolean get() = showStop
    val showFinishedView: Boolean get() = this is FinishedState2

    /** A running session follows the device's location. */
    val requestLocationUpdates: Boolean get() = showStop && gpsEnabled
    val usesLocation: Boolean get() = requestLocationUpdates
}

/** No own participant or race: no GPS controls. */
object StoppedState : TrackingState(false, false, false, false, false, true, false, false)

/** Location is off while the own session would run. */
object GpsDisabledState : TrackingState(false, false, false, true, true, false, false, false)

