package app.ui.chips

import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

/**
 * A stored GPS self-tracking session (table `gps_session`, see dao.GpsSessionDao): whose it is,
 * the race, the last loop passed, how loops are detected (mode) and whether it still runs. id is
 * 0 until the session is first saved.
 */
data class GpsSessionEvent(
    val id: Long = 0,
    val eventId: Long,
    val participantId: Long,
    val race: Race,
    val lastGpsPassing: LastGpsPassing,
    val mode: GpsTrackingService.Type,
    val state: GpsSessionState,
)
