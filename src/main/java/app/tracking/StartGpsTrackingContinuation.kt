/*
 * Starts GPS tracking for a participant, or adds them to the session already running; the
 * repository's active tracking decides the branch, and both paths sit between beginAction and
 * endAction.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import app.race.ui.MultiTask

internal suspend fun startGpsTracking(viewModel: MaterialLocals, participant: Participant, race: Race, timingLoop: TimingLoop, callback: () -> Unit) {
    viewModel.beginAction()
    val activeTracking = viewModel.gpsTrackingRepository.getActiveTracking()
    // No tracking session running yet: start one for this participant
    if (activeTracking == null) {
        val type = GpsTrackingService.Type.TIMELINE
        val taskCallback = MultiTask(viewModel, participant, callback)
        // Starts with the participant's start value and the TIMELINE type; the completion lambda
        // runs the MultiTask.
        viewModel.startGpsTracking(participant, race, timingLoop, participant.start, type) { taskCallback() }
    } else {
        val addParticipantUseCase = viewModel.addParticipantUseCase
        addParticipantUseCase.execute(participant.id)
    }
    viewModel.endAction()
}
