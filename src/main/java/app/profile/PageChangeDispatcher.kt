package app.profile

import android.view.View
import app.pager.PageChangeCallback
import app.paging.PageStateHolder
import app.tracking.ParticipantItem
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import java.util.ArrayList
import java.util.ConcurrentModificationException
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.plus.compare.replay.fullscreen.RaceReplayFullScreenFragment
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.selfie.SelfieFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Page change callback whose [kind] selects what [target] is and how page changes are forwarded to it.
 * Kind 5 forwards to a list of callbacks and does not support changing that list during dispatch.
 */
@Suppress("UNCHECKED_CAST")
class PageChangeDispatcher(
    val kind: Int,
    val target: Any,
) : PageChangeCallback() {

    /**
     * Kind 5 starts with an empty callback list with an initial capacity of 3.
     */
    constructor() : this(5, ArrayList<PageChangeCallback>(3))

    /**
     * Kind 6 forwards scroll and selection to the pager indicator.
     */
    constructor(indicator: IndefinitePagerIndicator) : this(6, indicator)

    /**
     * Only kinds 4 and 5 react to scroll state; all other kinds ignore it.
     */
    override fun onScrollStateChanged(state: Int) {
        when (kind) {
            4 -> (target as PageStateHolder).setActive(false)
            // Changing the ArrayList while forEach iterates throws
            // ConcurrentModificationException, which is rethrown as IllegalStateException with the
            // original cause.
            5 -> try {
                (target as ArrayList<PageChangeCallback>).forEach { callback -> callback.onScrollStateChanged(state) }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    exception
                )
            }
            else -> return
        }
    }

    override fun onScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            5 -> try {
                (target as ArrayList<PageChangeCallback>).forEach { callback ->
                    callback.onScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    exception
                )
            }
            // The offset is passed before the position.
            6 -> (target as IndefinitePagerIndicator).a(positionOffset, position)
            else -> return
        }
    }

    override fun onSelected(position: Int) {
        when (kind) {
            // Kind 0 keeps the anonymous profile page indicator in step with the pager.
            0 -> (target as AnonymousProfileFragment).binding.pagerIndicator.setSelection(position)
            1 -> (target as ProfileSetupFragment).viewModel.setPage(position)
            // Kind 2 syncs the selected selfie overlay, the highlighted list row, and the list
            // scroll position with the pager.
            2 -> {
                val fragment = target as SelfieFragment
                val viewModel = fragment.viewModel
                val overlay: SelfieOverlay = fragment.pagerAdapter.getItem(position)
                viewModel.selectedOverlay = overlay
                val adapter = fragment.overlayAdapter
                val previous = adapter.selectedPosition
                // Only on a real change are both the old and the new rows refreshed, so each
                // redraws its selection state.
                if (position != previous) {
                    adapter.selectedPosition = position
                    adapter.refreshItem(previous)
                    adapter.refreshItem(position)
                }
                // Scrolling is skipped while the overlay list has no layout manager.
                val layoutManager = fragment.binding.overlayList.layoutManager
                if (layoutManager != null) {
                    val context = fragment.requireContext()
                    val scroller = com.google.android.material.datepicker.w_2(context, 1)
                    // The target position is set on the scroller before it is started.
                    scroller.a = position
                    layoutManager.J0(scroller)
                }
            }
            3 -> {
                val fragment = target as ShareResultFragment
                // The second page view is visible only on page 1.
                fragment.binding.secondPageView.visibility = if (position != 1) View.GONE else View.VISIBLE
                fragment.viewModel.selectedPage.value = position
            }
            // Kind 4 deactivates the holder on selection as well as on scroll state changes.
            4 -> (target as PageStateHolder).setActive(false)
            5 -> try {
                (target as ArrayList<PageChangeCallback>).forEach { callback -> callback.onSelected(position) }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    exception
                )
            }
            6 -> (target as IndefinitePagerIndicator).c(position)
            7 -> {
                val fragment = target as TrackingMapFragment
                // Selection is ignored while the participant list is hidden; a position past the
                // end of the list selects id -1.
                if (fragment.binding.participantList.visibility == View.VISIBLE) {
                    val currentList = fragment.participantAdapter.currentList
                    val item = currentList.getOrNull(position) as ParticipantItem?
                    val participant: Participant? = item?.participant
                    val id = participant?.id ?: -1L
                    fragment.viewModel.selectParticipant(id)
                }
            }
            else -> {
                // Every kind not listed above expects a RaceReplayFullScreenFragment target; any
                // other target fails this cast.
                val container = (target as RaceReplayFullScreenFragment).binding.participantPagerContainer
                container.visibility
            }
        }
    }
}
