package profile

import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/**
 * A pager's page change callback; kind selects the screen, as in app.profile.PageChangeDispatcher
 * (the merged dispatcher, still out), whose kind 1 this is: the setup wizard's selected page is
 * stored in its view model.
 */
class PageChangeHandler(private val kind: Int, private val target: Any) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            1 -> (target as ProfileSetupFragment).viewModel.setPageIndex(position)
            else -> throw IllegalArgumentException("Unknown page change kind $kind")
        }
    }
}
