/*
 * Collects raceViewModel.trackingState into a TrackingDataConsumer built with type 0.
 */
package app.tracking

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

suspend fun collectMapState(fragment: TrackingMapFragment) {
    fragment.raceViewModel.trackingState.collect(TrackingDataConsumer(fragment, 0))
}
