/*
 * Loads the race for a participant id through the race repository and hands the result to
 * handleResult.
 */
package app.profile2

import network.handleResult

suspend fun ParticipantDetailViewModel.raceRefresh(participantId: Long) {
    handleResult(raceRepository.loadRace(participantId))
}
