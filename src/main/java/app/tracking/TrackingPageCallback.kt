package app.tracking

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * The tracking map's participant pager callback (the work of app.profile.PageChangeDispatcher kind
 * 7): the card paged to selects its participant on the map; a position past the end selects none
 * (-1). Ignored while the pager is hidden.
 */
class TrackingPageCallback(val fragment: TrackingMapFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (fragment.binding.participantPagerContainer.visibility == View.VISIBLE) {
            val item = fragment.pagerAdapter.currentList.getOrNull(position)
            fragment.raceViewModel.setSelectedParticipant(item?.participant?.id ?: -1L)
        }
    }
}
