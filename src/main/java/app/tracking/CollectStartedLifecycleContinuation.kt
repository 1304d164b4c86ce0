/*
 * Reruns collectRaceSelection whenever the view lifecycle reaches STARTED and cancels it below
 * STARTED; suspends until destroyed.
 */
package app.tracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

suspend fun collectStartedLifecycle(fragment: TrackingMapFragment) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collectRaceSelection(fragment) }
}
