package nu.veldezo.event_core.gps_tracking

import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Sends the passing of [loop] at [time] for the session [sessionId] and moves the session on to
 * [passing]; a finish passing ends tracking. Runs in the service's lifecycle scope. A session
 * that was replaced meanwhile is left alone. A failed send is logged, and the session still moves
 * on so that the next loop can be found. completion is the coroutine machinery's slot (null).
 */
class SendPassing(
    val service: GpsTrackingService,
    val passing: LastGpsPassing,
    val loop: TimingLoop,
    val sessionId: Long,
    val time: ZonedDateTime,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tracking = service.gpsTrackingSession
        if (tracking.currentSessionId != sessionId) {
            return
        }
        val session = tracking.event
        try {
            service.passingApi.sendGpsPassing(session.eventId, session.participantId, GpsPassing(loop.id, time))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.instance.error(e, "Sending the passing of ${loop.name} failed.")
        }
        if (tracking.currentSessionId != sessionId) {
            return
        }
        val updated = tracking.event.copy(lastGpsPassing = passing)
        tracking.event = updated
        service.gpsSessionSource.session.save(updated)
        if (loop.isFinish) {
            service.stopTracking()
        }
    }
}
