package app.tracking

/**
 * The name the GPS-tracking coroutines split out of the view model (and app.race.ui.MultiTask,
 * app.purchase.FunctionRouter) use for the tracking map's GPS view model, which SwitchingProvider
 * builds as TrackingDataViewModel.
 */
typealias TrackingViewModel = TrackingDataViewModel

/** The name the tracking map screen gives the same view model (its trackingViewModel). */
typealias GpsTrackingViewModel = TrackingDataViewModel

/**
 * The name the GPS view model's own actions (Start/StopGpsTracking, StopParticipant, LoadRace,
 * CollectUiState, ObserveUiState continuations) give the same view model.
 */
typealias MaterialLocals = TrackingDataViewModel
