package app.sources

import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository

/**
 * A GPS-session helper that SwitchingProvider hands to TrackingDataViewModel twice, with kind 1
 * and 0 (the order of that view model's arguments), each built from the GPS session source and
 * the participants. The tracking view model resumes a stored session through it; its actions
 * collect (the uiState, kind 0) and observe (the uiEvents, kind 1) pass a failed request to the
 * map's network-error callback.
 */
class GpsTracker(
    val gpsSessionSource: GpsSessionSource,
    val participantsRepository: ParticipantsRepository,
    val kind: Int,
) {
    /**
     * A DURING participant whose session is already stored: the stored session goes on
     * (GpsTrackingService follows it), and the participant is refreshed from the server.
     */
    suspend fun resume(participantId: Long) {
        participantsRepository.refreshParticipant(participantId)
    }

    /** Reloads the stored session (the map's GPS state follows it), then observe. */
    suspend fun collect(onError: (Any?) -> Unit) {
        gpsSessionSource.refresh()
        observe(onError)
    }

    /** The stored session goes on and its participant is refreshed; a failed request goes to onError. */
    suspend fun observe(onError: (Any?) -> Unit) {
        val session = gpsSessionSource.currentSession() ?: return
        participantsRepository.refreshParticipant(session.participantId).error?.let(onError)
    }
}
