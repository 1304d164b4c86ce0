package share

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/**
 * The share-result screen's state observers; [kind] 0: a screen overlay holds the pager still while
 * it shows, 1: the share-to-story button shows while the result can be shared that way.
 */
class ShareResultCallback(val fragment: ShareResultFragment, val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        when (kind) {
            0 -> fragment.viewPager.isUserInputEnabled = value != true
            else -> fragment.binding.shareToStoryButton.isVisible = value == true
        }
    }
}
