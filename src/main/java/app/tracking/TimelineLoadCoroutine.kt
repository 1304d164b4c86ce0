/*
 * Loads the participant at the given time and starts timeline GPS tracking on success. On error,
 * status 409 calls onConflict and any other error calls onError.
 */
package app.tracking

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import network.NetworkError
import network.ApiResult.Status

internal suspend fun TrackingViewModel.timelineLoadCoroutine(
    participant: Participant,
    time: ZonedDateTime,
    allowTooEarly: Boolean,
    race: Race,
    loop: TimingLoop,
    onGpsStarted: () -> Unit,
    onConflict: () -> Unit,
    onError: (NetworkError) -> Unit,
) {
    // allowTooEarly passes through unchanged, and the last argument is false here, unlike the load
    // in timelineGpsCoroutine.
    val response = participantsRepository.load(participant.id, time, allowTooEarly, false)

    when (response.status) {
        Status.SUCCESS -> {
            startGpsTracking(
                participant = participant,
                race = race,
                loop = loop,
                time = time,
                type = GpsTrackingService.Type.TIMELINE,
                onGpsStarted = onGpsStarted,
            )
        }

        Status.ERROR -> {
            // An ERROR with no error object calls neither callback.
            response.error?.let {
                if (it.code == 409) {
                    onConflict()
                } else {
                    onError(it)
                }
            }
        }
    }
}
