/*
 * Feeds the share-result ViewPager2 its pages. FragmentStateAdapter asks getItemCount for the page
 * count, then calls createFragment for each position it shows.
 */
package share

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment

/** The share-result pager's two pages: the result card (0) and the race on the map (1). */
class ResultPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 2

    /**
     * Only position 0 gets the result card; every other position, including any beyond the count,
     * gets the map page.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) ScreenSlideShareResultEventFragment() else ScreenSlideShareResultSelfieFragment()
}
