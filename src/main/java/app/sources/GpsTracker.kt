package app.sources

import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository

/**
 * A GPS-session helper that SwitchingProvider hands to TrackingDataViewModel twice, with kind 1
 * and 0 (the order of that view model's arguments), each built from the GPS session source and
 * the participants. The tracking view model resumes a stored session through it.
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
}
