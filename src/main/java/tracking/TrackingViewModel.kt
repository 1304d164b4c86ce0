package tracking

/** The tracking view model dialogs.ActionClickListener names: the GPS self-tracking one. */
typealias TrackingViewModel = app.tracking.TrackingDataViewModel
