package app.replay

/**
 * Syncs participant IDs from the participants repository.
 */
internal suspend fun RaceReplayViewModel.syncParticipantIds() {
    for (participant in participantsRepository.getParticipants(raceId)) {
        // Copies the set so that each added ID is published as a new value.
        val ids = participantIdState.value.toMutableSet()
        ids.add(participant.id)
        participantIdState.value = ids
    }
}
