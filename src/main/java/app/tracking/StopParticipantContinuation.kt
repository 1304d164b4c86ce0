/*
 * Stops tracking one participant by passing their id to the stop use case.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Participant

internal suspend fun stopParticipant(viewModel: MaterialLocals, participant: Participant) {
    viewModel.beginAction()
    viewModel.stopParticipantUseCase.execute(participant.id)
    viewModel.endAction()
}
