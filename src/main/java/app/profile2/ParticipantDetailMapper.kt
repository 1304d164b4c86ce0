package app.profile2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import livedata.Quadruple
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState

/**
 * The transformations of ParticipantDetailViewModel, one per [kind] (the build merged them into
 * one class, the first commit's ProfileStateTransform, which runs kinds 1-3, 5 and 6):
 * - 0 participant -> LiveData of the stored participant (starts a delayed sync once the race has
 *   left BEFORE)
 * - 4 (passings, participant, positions, selection) -> the participant's latest passing
 */
class ParticipantDetailMapper<X, Y>(
    private val viewModel: ParticipantDetailViewModel,
    private val kind: Int,
) : (X) -> Y {

    /**
     * Kinds 1-3, 5 and 6 are the first commit's ProfileStateTransform. Kinds 0 and 4 keep their
     * own bodies: its kind 0 maps the participant through an ItemPage's items and its kind 4 takes
     * the third value as tracking stats, where this view model's sources give the participant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: X): Y = (if (kind == 0 || kind == 4) map(p0) else ProfileStateTransform(viewModel, kind).invoke(p0)) as Y

    @Suppress("UNCHECKED_CAST")
    private fun map(p0: Any?): Any? = when (kind) {
        0 -> {
            val raceState = (p0 as Participant?)?.state?.raceState
            // Once the race has left BEFORE, an earlier sync job is cancelled first, so only one
            // delayed sync runs per view model.
            if (raceState != null && raceState != RaceState.BEFORE) {
                val id = viewModel.participantKey.id
                viewModel.loadJob?.cancel()
                viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.delayedParticipantSync(id) }
            }
            viewModel.participantsRepository.observeParticipant(viewModel.participantKey.id)
        }
        4 -> {
            val quadruple = p0 as Quadruple<*, *, *, *>
            val passings = quadruple.first as List<LivePassing>?
            val participant = quadruple.second as Participant?
            // With no participant every passing matches, so the latest passing overall is used.
            passings?.lastOrNull { participant == null || it.participant.id == participant.id }
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
