package share

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment

/**
 * The map page's lambdas; [kind] 0 is its binding's clean-up (nothing to release), 1 observes the
 * page index: the progress shows until the map is set up.
 */
class SelfieLambda(val fragment: ScreenSlideShareResultSelfieFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 1) {
            fragment.binding.progressBar.isVisible = fragment.googleMap == null
        }
    }
}
