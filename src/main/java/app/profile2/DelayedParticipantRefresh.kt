/*
 * Waits 500 ms, then has the participants repository refresh one participant and hands its result
 * to handleResult. The top-level function below only forwards to it.
 */
package app.profile2

import kotlinx.coroutines.delay
import network.handleResult

suspend fun ParticipantDetailViewModel.delayedParticipantRefresh(participantId: Long) {
    delay(500)
    handleResult(participantsRepository.refreshParticipant(participantId))
}

/** The same, as ProfileStateTransform's kind 1 launches it. */
suspend fun DelayedParticipantRefresh(viewModel: ParticipantDetailViewModel, participantId: Long) = viewModel.delayedParticipantRefresh(participantId)
