/*
 * Tracking state for a started session: pause, stop and force stop are shown, while start, resume
 * and participant search are hidden; the GPS flag is passed through.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Participant

data class Started(
    val participant: Participant,
    override val gpsEnabled: Boolean,
) : TrackingState(
    showStart = false,
    showPause = true,
    showResume = false,
    showStop = true,
    showForceStop = true,
    showFindParticipants = false,
    gpsEnabled = gpsEnabled,
    gpsTrackingInProgress = false,
)
