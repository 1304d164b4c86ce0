package events

/**
 * The activity's events (the events list's view model, shared by the events map and the event
 * detail sheet through activityViewModels): its events feed the map, and onEventClick chooses one.
 */
typealias EventsViewModel = eventfilter2.EventFilterViewModel
