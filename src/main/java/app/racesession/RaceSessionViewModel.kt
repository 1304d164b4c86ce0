package app.racesession

import androidx.lifecycle.LiveData
import app.events.SingleEventLiveData
import nu.veldezo.event_core.data.model.Race

import androidx.lifecycle.SavedStateHandle
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import base.BaseViewModel

/**
 * View model of a race session, built by SwitchingProvider with the screen's saved state and the
 * profile, participants and race repositories: the tracking map's race select sheet
 * (racelist.RaceListViewModel) lists the event's races, the selected one (selectedRaceId) marked.
 */
class RaceSessionViewModel(
    val handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
) : BaseViewModel() {
    /** The event's races. */
    val races: LiveData<List<Race>> = raceRepository.getRaces()

    /** The race the map shows (-1: none). */
    val selectedRaceId: Long = handle.get<Long>("selectedRaceId") ?: -1L

    /** The sheet closes on each event. */
    val exit = SingleEventLiveData<Unit>()
}
