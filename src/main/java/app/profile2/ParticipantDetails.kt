package app.profile2

import app.network.CoroutineScopeUtils
import nu.veldezo.event_core.data.model.Participant

/**
 * The participant as stored in Room, read once (LoopingRefreshCoroutine reads it every second
 * while the race runs, so the syncs' updates reach the screen).
 */
suspend fun loadParticipantDetail(viewModel: ParticipantDetailViewModel): Participant? =
    viewModel.participantsRepository.participantDao.findById(viewModel.participantKey.id)

/**
 * The participant fetched from the server by id (and stored), or null when the request fails.
 */
suspend fun ParticipantDetailViewModel.fetchParticipantDetails(): Participant? =
    CoroutineScopeUtils.getOrNull(participantsRepository.refreshParticipant(participantKey.id))
