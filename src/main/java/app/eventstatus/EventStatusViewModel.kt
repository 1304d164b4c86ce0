package app.eventstatus

import androidx.lifecycle.ViewModel
import app.profile.RoleSelectionTracker
import app.sync.EventRepository
import app.sync.ParticipantsRepository
import app.sync.RaceRepository

/**
 * Built by SwitchingProvider (case 8) with the event, participant and race repositories and a
 * tracker; no screen in the tree reads from it, so it only keeps what it is given.
 */
class EventStatusViewModel(
    private val eventRepository: EventRepository,
    private val participantsRepository: ParticipantsRepository,
    private val raceRepository: RaceRepository,
    private val roleSelectionTracker: RoleSelectionTracker
) : ViewModel()
