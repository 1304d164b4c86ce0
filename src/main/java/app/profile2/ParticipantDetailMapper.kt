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
 * one class, so the bodies are not known from the VM; ProfileStateTransform beside it shows the
 * same seven kinds and is followed where it uses what exists):
 * - 0 participant -> LiveData of the stored participant (starts a delayed sync once the race has
 *   left BEFORE)
 * - 1 participant -> LiveData of its splits (the per-leg results)
 * - 2 participant -> LiveData of the participant's latest details (positions, times)
 * - 3 participant -> LiveData of its race
 * - 4 (passings, participant, positions, selection) -> the participant's latest passing
 * - 5 (profile, participant) -> whether the participant can be followed (never the profile's own)
 * - 6 participant -> its personal links
 */
class ParticipantDetailMapper<X, Y>(
    private val viewModel: ParticipantDetailViewModel,
    private val kind: Int,
) : (X) -> Y {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: X): Y = map(p0) as Y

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
        1 -> MutableLiveData((p0 as Participant?)?.splits)
        2 -> when ((p0 as Participant?)?.state?.raceState) {
            // Without a participant the LiveData holds null.
            null -> MutableLiveData<Any?>(null)
            // While the race runs the stored participant is re-read every second; otherwise it is
            // fetched from the server once.
            RaceState.DURING -> liveData<Any?> { LoopingRefreshCoroutine(this, viewModel) }
            else -> liveData<Any?> { viewModel.participantFlowCollector(this) }
        }
        // Without a participant, race id -1 is observed, which holds null.
        3 -> viewModel.raceRepository.race((p0 as Participant?)?.race_id ?: -1L)
        4 -> {
            val quadruple = p0 as Quadruple<*, *, *, *>
            val passings = quadruple.first as List<LivePassing>?
            val participant = quadruple.second as Participant?
            // With no participant every passing matches, so the latest passing overall is used.
            passings?.lastOrNull { participant == null || it.participant.id == participant.id }
        }
        5 -> {
            val (profile, participant) = p0 as Pair<Profile?, Participant?>
            val profileParticipant = profile?.participant
            // Following is allowed unless this is the profile's own participant. A null
            // can_be_followed counts as allowed.
            if (profileParticipant == null || viewModel.participantId != profileParticipant.id) {
                participant?.can_be_followed != false
            } else {
                false
            }
        }
        6 -> (p0 as Participant?)?.personalUrl ?: emptyList<Any?>()
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
