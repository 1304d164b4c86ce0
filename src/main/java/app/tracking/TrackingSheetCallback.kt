/*
 * Only the hidden state acts on the race view model that the fragment holds, so dragging or
 * collapsing the sheet keeps the POI selected.
 */
package app.tracking

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/** The tracking map's POI sheet: hiding it clears the selected POI. */
class TrackingSheetCallback(val fragment: TrackingMapFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.raceViewModel.selectPoi(null)
        }
    }

    /**
     * Slide offsets are ignored.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
