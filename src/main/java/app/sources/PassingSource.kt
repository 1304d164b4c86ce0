package app.sources

import app.callback.Consumer
import app.sync.GpsSessionSource
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import nu.veldezo.event_core.data.model.GpsSessionState

/**
 * A source of passings that SwitchingProvider hands to TrackingDataViewModel three times, with
 * kind 1, 2 and 0 (the order of that view model's arguments), each built from the live passings,
 * the GPS session, the participants and the profile. They are the GPS view model's use cases:
 * kind 1 adds a participant to the running session, kind 2 stops the GPS tracking, kind 0 stops
 * one participant.
 */
class PassingSource(
    val livePassingRepository: LivePassingRepository,
    val gpsSessionSource: GpsSessionSource,
    val participantsRepository: ParticipantsRepository,
    val profileRepository: ProfileRepository,
    val kind: Int,
) {
    /**
     * Kind 1: the running session goes on and the participant who joins it is refreshed from the
     * server. Kind 0: the participant's running session is stored as Stopped.
     */
    suspend fun execute(participantId: Long) {
        if (kind == 1) {
            participantsRepository.refreshParticipant(participantId)
        } else {
            val session = gpsSessionSource.currentSession()
            if (session?.participantId == participantId) stop(session)
        }
    }

    /** Stops the GPS tracking: the running session is stored as Stopped, then onStopped runs. */
    suspend fun execute(onStopped: Consumer) {
        gpsSessionSource.currentSession()?.let { stop(it) }
        onStopped.invoke(Unit)
    }

    private suspend fun stop(session: app.ui.chips.GpsSessionEvent) {
        gpsSessionSource.session.save(session.copy(state = GpsSessionState.Stopped))
        gpsSessionSource.refresh()
    }
}
