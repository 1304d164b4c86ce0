/*
 * Waits 500 ms, then has the participants repository sync one participant and hands its result to
 * handleResult. The wrapper below just forwards to it.
 */
package app.profile2

import kotlinx.coroutines.delay
import network.handleResult

suspend fun ParticipantDetailViewModel.delayedParticipantSync(participantId: Long) {
    delay(500)
    handleResult(participantsRepository.syncParticipant(participantId))
}

/** The same, as ProfileStateTransform's kind 0 launches it. */
suspend fun DelayedParticipantSync(viewModel: ParticipantDetailViewModel, participantId: Long) = viewModel.delayedParticipantSync(participantId)
