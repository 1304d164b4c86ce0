package app.savedevents

import androidx.lifecycle.ViewModel
import app.sync.EventRepository

/**
 * The saved-events screen's view model (SwitchingProvider case 45). The screen itself is not in
 * the tree, so nothing reads from it yet; it keeps the event repository it is built with.
 */
class SavedEventsViewModel(
    private val eventRepository: EventRepository
) : ViewModel()
