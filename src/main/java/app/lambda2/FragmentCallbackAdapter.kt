package app.lambda2

import androidx.lifecycle.viewModelScope
import app.race.finish.ParticipantsViewModel
import kotlinx.coroutines.launch

/**
 * One-argument lambdas merged into one class, the body chosen by kind and bound to target (a
 * view model or screen). Kind 17 is the switch-mapping ParticipantsViewModel puts on the participant
 * id the race finish dialog hands it: that participant as stored (a LiveData), fetched again from the server. The race list's
 * view holder (app.navigation.RaceViewHolder) takes an instance as its callback; the kinds it
 * is built with are not written yet and fail when invoked.
 */
class FragmentCallbackAdapter(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        17 -> {
            val viewModel = target as ParticipantsViewModel
            val participantId = value as Long
            // The stored participant is fetched again, so the dialog shows its latest state.
            viewModel.viewModelScope.launch { viewModel.participantsRepository.refreshParticipant(participantId) }
            viewModel.participantsRepository.getParticipant(participantId)
        }
        else -> throw UnsupportedOperationException("FragmentCallbackAdapter kind $kind is not written yet")
    }
}
