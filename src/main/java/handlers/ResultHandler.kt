package handlers

import android.os.Bundle
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/**
 * A screen's fragment result listener; kind selects the screen: 1 the setup wizard's
 * "request_pincode_set" (a pin code was set for the private profile), after which the wizard goes on
 * from the page that asked for it.
 */
class ResultHandler(private val kind: Int, private val target: Any) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        when (kind) {
            1 -> {
                val fragment = target as ProfileSetupFragment
                fragment.viewModel.advancePage(fragment.binding.pager.currentItem == (fragment.pagerAdapter?.itemCount ?: 0) - 1)
            }

            else -> throw IllegalArgumentException("Unknown result handler kind $kind")
        }
    }
}
