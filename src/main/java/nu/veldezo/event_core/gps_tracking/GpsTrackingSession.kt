package nu.veldezo.event_core.gps_tracking

import app.ui.chips.GpsSessionEvent

/**
 * The session GpsTrackingService follows: the stored session it was started for, and the last
 * loop passed, which moves on with each passing sent.
 */
class GpsTrackingSession(
    var event: GpsSessionEvent,
) {
    /** The stored session's id. */
    val currentSessionId: Long get() = event.id

    val lastPassing: LastGpsPassing get() = event.lastGpsPassing
}
