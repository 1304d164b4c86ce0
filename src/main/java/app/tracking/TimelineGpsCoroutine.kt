/*
 * Reloads the participant at the given time and then starts timeline GPS tracking. The load's
 * result is not checked, so tracking starts whatever it returns.
 */
package app.tracking

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

internal suspend fun TrackingViewModel.timelineGpsCoroutine(
    participant: Participant,
    time: ZonedDateTime,
    race: Race,
    loop: TimingLoop,
    onGpsStarted: () -> Unit,
) {
    participantsRepository.load(participant.id, time, false, true)

    startGpsTracking(
        participant = participant,
        race = race,
        loop = loop,
        time = time,
        type = GpsTrackingService.Type.TIMELINE,
        onGpsStarted = onGpsStarted,
    )
}
