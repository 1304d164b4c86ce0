package app.replay

/**
 * Sends the passing update and then syncs the participants of the race.
 */
internal suspend fun RaceReplayViewModel.pollRace() {
    // Syncing starts only after sendPassingUpdate returns.
    sendPassingUpdate(participantId)
    syncParticipants(raceId)
}
