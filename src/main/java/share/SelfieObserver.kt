package share

import android.graphics.Bitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment

/** Observes the map page's snapshot ([kind] 1): once taken, the page's progress is hidden. */
class SelfieObserver(val fragment: ScreenSlideShareResultSelfieFragment, val kind: Int) : Observer<Bitmap?> {
    override fun onChanged(value: Bitmap?) {
        if (value != null) fragment.binding.progressBar.isVisible = false
    }
}
