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
)
