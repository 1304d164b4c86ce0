/*
 * Collects raceViewModel.topDown into a TrackingDataConsumer built with type 1.
 */
package app.tracking

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

suspend fun collectRaceSelection(fragment: TrackingMapFragment) {
    fragment.raceViewModel.topDown.collect(TrackingDataConsumer(fragment, 1))
}
