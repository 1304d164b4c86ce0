/*
 * Forwards pager page changes to one of several screens, chosen by an integer kind and an untyped
 * target. Each kind casts the target to the type it expects, so a kind paired with the wrong
 * target throws ClassCastException on the first event. Selection moves a page indicator (0),
 * stores the page index (1), syncs the selfie overlay list (2), toggles the share page's second
 * view (3), deactivates a PageStateHolder (4, which also does this on scroll-state changes) or
 * selects a tracked participant (7).
 */
package app.profile

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import app.pager.PageChangeCallback
import app.paging.PageStateHolder
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.plus.compare.replay.fullscreen.RaceReplayFullScreenFragment
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.selfie.SelfieFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Page change callback whose [kind] selects what [target] is and how page changes are forwarded to it.
 * (Kinds 5 and 6, library internals, are in PageChangeDispatcherLibraryCopies.kt, left out of the
 * build.)
 */
class PageChangeDispatcher(
    val kind: Int,
    val target: Any,
) : PageChangeCallback() {

    /**
     * Only kind 4 reacts to scroll state here (5 in the library copies); all other kinds ignore it.
     */
    override fun onScrollStateChanged(state: Int) {
        when (kind) {
            4 -> (target as PageStateHolder).setActive(false)
            else -> return
        }
    }

    /**
     * Runs for each newly selected page; position is the pager's zero-based page index.
     */
    override fun onSelected(position: Int) {
        when (kind) {
            0 -> (target as AnonymousProfileFragment).binding.pagerIndicator.setSelection(position)
            1 -> (target as ProfileSetupFragment).viewModel.setPageIndex(position)
            2 -> {
                val fragment = target as SelfieFragment
                val viewModel = fragment.viewModel
                val overlay: SelfieOverlay = fragment.pagerAdapter.getItem(position)
                viewModel.selectedOverlay = overlay
                val adapter = fragment.overlayAdapter
                // Only the rows whose selection changed are redrawn, after the new position is
                // stored so both rebind with it: moving from 2 to 5 refreshes rows 2 and 5, and
                // reselecting 5 refreshes none.
                val previous = adapter.selectedPosition
                if (position != previous) {
                    adapter.selectedPosition = position
                    adapter.refreshItem(previous)
                    adapter.refreshItem(position)
                }
                // Until the overlay list has a layout manager there is nothing to scroll, so the
                // step is skipped.
                val layoutManager = fragment.binding.overlayList.layoutManager
                if (layoutManager != null) {
                    val context = fragment.requireContext()
                    val scroller = LinearSmoothScroller(context)
                    scroller.targetPosition = position
                    layoutManager.startSmoothScroll(scroller)
                }
            }
            3 -> {
                val fragment = target as ShareResultFragment
                // The second page view shows only on page 1; pages 0 and 2 hide it with GONE.
                fragment.binding.secondPageView.visibility = if (position != 1) View.GONE else View.VISIBLE
                fragment.viewModel.selectedPage.value = position
            }
            4 -> (target as PageStateHolder).setActive(false)
            7 -> {
                val fragment = target as TrackingMapFragment
                // Page changes while the participant pager is hidden do not change the selected
                // participant.
                if (fragment.binding.participantPagerContainer.visibility == View.VISIBLE) {
                    val currentList = fragment.pagerAdapter.currentList
                    val item = currentList.getOrNull(position)
                    // A position outside currentList, or an item without a participant, selects
                    // -1L.
                    val id = item?.participant?.id ?: -1L
                    fragment.raceViewModel.setSelectedParticipant(id)
                }
            }
            else -> {
                val container = (target as RaceReplayFullScreenFragment).binding.participantPagerContainer
                container.visibility
            }
        }
    }
}
