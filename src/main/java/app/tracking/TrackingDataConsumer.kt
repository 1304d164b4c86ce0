/*
 * Collects a flow whose value type depends on mode. Mode 0 treats each value as TrackingData and
 * drives the map markers. Any other mode treats each value as nullable CurrentWeather and feeds
 * the wind overlay. For each changed passing, the old per-participant animation job in tails is
 * replaced, and lastPassings is then rebuilt from the batch.
 */
package app.tracking

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger2
import app.ui.chips.CurrentWeather
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class TrackingDataConsumer(private val fragment: TrackingMapFragment, val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // A value of the wrong type for the chosen mode fails this cast with
            // ClassCastException.
            0 -> onTrackingData(value as TrackingData)
            else -> onWeather(value as CurrentWeather?)
        }
    }

    private fun onTrackingData(trackingData: TrackingData) {
        val map = fragment.map
        val viewModel = fragment.raceViewModel
        val context = fragment.requireContext()
        @Suppress("UNCHECKED_CAST")
        val livePassings = trackingData.passings as List<nu.veldezo.event_core.data.model.LivePassing>
        val markerManager = viewModel.mapController
        // An empty batch clears the markers and the remembered passings, so the next batch
        // animates every participant as new.
        if (livePassings.isEmpty()) {
            markerManager.reset()
            viewModel.lastPassings.clear()
        } else if (trackingData.path.isNotEmpty() && trackingData.timelines.isNotEmpty() && map != null) {
            @Suppress("UNCHECKED_CAST")
            markerManager.attach(map, trackingData.path as List<com.google.android.gms.maps.model.LatLng>, trackingData.timelines as List<nu.veldezo.event_core.data.model.TimingLoop>)
            markerManager.onMarkerClick = { participantId: Long -> viewModel.focusParticipant(participantId) }
            val lastPassings = viewModel.lastPassings
            for (passing in livePassings) {
                // A participant absent from lastPassings gives null here, so it always counts as
                // changed.
                if (lastPassings[passing.participant.id] != passing) {
                    // Only the first changed passing can find a polling job; the later ones see
                    // null.
                    val pollingJob = viewModel.pollingJob
                    if (pollingJob != null) {
                        pollingJob.cancel()
                        viewModel.pollingJob = null
                        Logger2.instance.debug("POLLING: CANCELLED")
                    }
                    val participantId = passing.participant.id
                    val markerJobs = markerManager.tails
                    val job = markerJobs[participantId]
                    // Cancelling the old tail job first keeps at most one animation per
                    // participant.
                    job?.cancel()
                    if (job != null) {
                        markerJobs.remove(participantId)
                    }
                    val marker = markerManager.buildPassingState(context, passing)
                    markerJobs[marker.passing.participant.id] = viewModel.viewModelScope.launch {
                        viewModel.animateMarker(marker)
                    }
                }
            }
            // The map is rebuilt from this batch alone, so a participant missing from it drops
            // out.
            lastPassings.clear()
            for (passing in livePassings) {
                lastPassings[passing.participant.id] = passing
            }
        }
        // This runs for every tracking emission, including an empty batch.
        fragment.raceViewModel.focusParticipant(fragment.raceViewModel.selectedParticipantId.value)
    }

    private fun onWeather(weatherData: CurrentWeather?) {
        // Null weather leaves the overlay's previous wind values in place.
        if (weatherData != null) {
            val overlay = fragment.tickerController
            val windSpeed = weatherData.windSpeed
            val windDirection = weatherData.windDirection
            // Gusts are taken as 1.5 times the wind speed and then converted, so 20 km/h becomes
            // 30 km/h, and 30 × 1000 / 3600 ≈ 8.33 m/s.
            val windGustSpeed = (windSpeed * 1.5f).toFloat() * 1000 / 3600
            // Wind speed arrives in km/h and is kept in m/s
            overlay.windSpeed = windSpeed.toFloat() * 1000 / 3600
            overlay.windDirection = windDirection.toFloat()
            overlay.windGustSpeed = windGustSpeed
            // An active overlay is restarted so that it picks up the new values; an inactive one
            // just keeps them.
            if (overlay.isActive) {
                overlay.stop()
                overlay.start()
            }
            Log.d(
                "WindOverlayManager",
                "Wind Speed: ${overlay.windSpeed} m/s, Wind Direction: ${overlay.windDirection}\u00b0, Wind Gust Speed: ${overlay.windGustSpeed} m/s"
            )
        }
    }
}
