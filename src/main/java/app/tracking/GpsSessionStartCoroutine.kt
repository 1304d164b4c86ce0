/*
 * Saves a started GPS session event for the participant. The event records the loop, the given
 * time and the participant's speed as its last passing, and then onGpsStarted is called.
 */
package app.tracking

import app.ui.chips.GpsSessionEvent
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

internal suspend fun TrackingViewModel.gpsSessionStartCoroutine(
    loop: TimingLoop,
    time: ZonedDateTime,
    participant: Participant,
    race: Race,
    type: GpsTrackingService.Type,
    onGpsStarted: () -> Unit,
) {
    gpsSource.session.save(
        GpsSessionEvent(
            eventId = race.eventId,
            participantId = participant.id,
            race = race,
            lastGpsPassing = LastGpsPassing(
                loop = loop,
                time = time,
                speedMs = participant.speed,
            ),
            mode = type,
            state = GpsSessionState.Started,
        ),
    )

    // The callback runs only after save returns, so if save throws, onGpsStarted is not called.
    onGpsStarted()
}
