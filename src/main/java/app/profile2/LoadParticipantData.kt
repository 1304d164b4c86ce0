package app.profile2

/**
 * The load ParticipantDetailViewModel starts once in init: the race of the participant is read
 * from Room into mapSelection and refreshed from the server (LoadRaceCoroutine).
 */
suspend fun ParticipantDetailViewModel.loadParticipantData() = LoadRaceCoroutine(this)
