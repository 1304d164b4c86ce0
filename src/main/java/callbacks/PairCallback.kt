package callbacks

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment

/**
 * A callback holding two values; [kind] 16 is the share-result map page's snapshot of the
 * participant's race ([second]), kept in the shared view model for the share.
 */
class PairCallback(val kind: Int, val first: Any, val second: Any?) : GoogleMap.SnapshotReadyCallback {
    override fun onSnapshotReady(snapshot: Bitmap?) {
        (first as ScreenSlideShareResultSelfieFragment).viewModel.shareSelfieOverlayResults.value = snapshot
    }
}
