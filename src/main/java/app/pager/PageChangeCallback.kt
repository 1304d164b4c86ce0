package app.pager

import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2's page change callback under the names the merged dispatcher overrides
 * (app.profile.PageChangeDispatcher): each of ViewPager2's calls goes to its short-named member.
 */
abstract class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
    open fun onSelected(position: Int) {}

    open fun onScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    open fun onScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) = onSelected(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        onScrolled(position, positionOffset, positionOffsetPixels)

    override fun onPageScrollStateChanged(state: Int) = onScrollStateChanged(state)
}
