package app.tracking

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Runs once location is allowed and on (TrackingMapFragment.ensureLocation): starts the own GPS
 * tracking of the tracked participant in the selected race; allowTooEarly restarts it even
 * before the start (the GPS restart dialog). Location updates start with the session; a failed
 * start shows the network error.
 */
class LocationReadyCallback(val fragment: TrackingMapFragment, val allowTooEarly: Boolean) : () -> Any {
    override fun invoke(): Any {
        val participant = fragment.raceViewModel.trackedParticipant.value ?: return Unit
        val race = fragment.raceViewModel.race.value ?: return Unit
        fragment.trackingViewModel.startTracking(participant, race, allowTooEarly, fragment::startLocationUpdates) { fragment.showNetworkError() }
        return Unit
    }
}

/** The same callback under the name the GPS restart dialog builds it by. */
typealias LocationRequestCallback = LocationReadyCallback
