package eventsfiltermap

/** The events map's sheet rows: the events list's rows (name, dates, place), a tap hands on the event. */
typealias SheetItemAdapter = app.eventoverview.EventsAdapter
