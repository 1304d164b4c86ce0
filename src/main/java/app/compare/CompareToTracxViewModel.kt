package app.compare

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.sync.ParticipantsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.safeApiCall

/**
 * The compare page's view model (CompareToTracxFragment), from its argument participantId: the
 * participant first, then the other participants of its race, each with its splits. The race's
 * participants are fetched once the participant is known; the page colours them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CompareToTracxViewModel(
    handle: SavedStateHandle,
    participantsRepository: ParticipantsRepository,
) : ViewModel() {

    private val participantId: Long = handle.get<Long>("participantId")
        ?: throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")

    private val participant = participantsRepository.getParticipant(participantId).asFlow().filterNotNull()

    val state: StateFlow<CompareUiState> = participant.flatMapLatest { participant ->
        participantsRepository.getRaceParticipants(participant.race_id).asFlow().map { others ->
            val compared = listOf(participant) + others.orEmpty().filter { it.id != participant.id }
            CompareUiState(compared.map { ParticipantWithSplits(it, it.splits, 0) })
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, CompareUiState())

    init {
        viewModelScope.launch {
            val raceId = participant.first().race_id
            safeApiCall { participantsRepository.loadParticipants(raceId) }
        }
    }
}
