package app.tracking

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun startGpsTracking(viewModel: MaterialLocals, participant: Participant, race: Race, timingLoop: TimingLoop, callback: () -> Unit) {
    // Both branches run between beginAction and endAction.
    viewModel.beginAction()
    val activeTracking = viewModel.gpsTrackingRepository.getActiveTracking()
    // No tracking session running yet: start one for this participant
    if (activeTracking == null) {
        val type = GpsTrackingService.Type.TIMELINE
        // MultiTask kind 4 (an R8-merged dispatcher left out): WaitAndRunCoroutine with the
        // participant's id (a forced refresh of the followed participants), then the callback.
        val taskCallback = {
            viewModel.viewModelScope.launch { viewModel.waitAndRunCoroutine(participant.id) }
            callback()
        }
        // The callback only reaches startTracking through MultiTask, and the add-participant path
        // never calls it.
        viewModel.startGpsTracking(participant, race, timingLoop, participant.start, type, taskCallback)
    } else {
        // A session is already active, so the participant joins it instead of starting a second
        // one.
        val addParticipantUseCase = viewModel.addParticipantUseCase
        addParticipantUseCase.execute(participant.id)
    }
    viewModel.endAction()
}
