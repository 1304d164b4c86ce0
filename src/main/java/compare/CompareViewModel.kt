package compare

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race

/**
 * The compare screen's view model (CompareFragment): the race whose route its map card shows and
 * the participant being compared, both read from the local database by the screen's two required
 * navigation arguments (participantId, raceId).
 */
class CompareViewModel(
    savedStateHandle: SavedStateHandle,
    raceRepository: RaceRepository,
    participantsRepository: ParticipantsRepository,
) : ViewModel() {

    val participantId: Long = savedStateHandle.get<Long>("participantId")
        ?: throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")

    val raceId: Long = savedStateHandle.get<Long>("raceId")
        ?: throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")

    /** The race, null while it is not stored; the screen hides its map card then. */
    val state: LiveData<Race?> = raceRepository.getRace(raceId)

    /** The participant the screen compares, null while not stored. */
    val comparison: LiveData<Participant?> = participantsRepository.getParticipant(participantId)
}
