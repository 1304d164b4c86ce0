/*
 * Attaches inset and refresh behaviour to several fragments through one listener class, where the
 * integer type picks a branch and target is cast to the fragment class that branch expects. On a
 * refresh gesture, type 22 pushes the search field's text into the search view model; any other
 * type launches a followers refresh. On an insets callback, each branch reads the insets for mask
 * 519 once and copies their sides into the margins of one or two views in the target fragment's
 * binding. The type passed in and the target's class must match, because every branch casts target
 * without checking it.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// (The library-internal interfaces and methods are in DispatchListenerLibraryCopies.kt, left out of
// the build.)
/**
 * Shared listener implementation: [type] selects the behaviour and [target] is the object it acts on.
 */
class DispatchListener(val type: Int, val target: Any) :
    OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Called by SwipeRefreshLayout when the user pulls to refresh; nothing here sets the layout's
     * refreshing state back to false.
     */
    override fun onRefresh() {
        when (type) {
            22 -> {
                // Type 22 expects a SearchEventsFragment, and any other class of target throws
                // ClassCastException on this cast.
                val fragment = target as SearchEventsFragment
                val viewModel = fragment.viewModel
                val query = fragment.binding.search.text.toString()
                // Writing the current query back into the view model reruns the search with the
                // text already typed instead of fetching it here.
                viewModel.query.value = query
            }

            else -> {
                // Every type except 22 lands here, so a target that is not a FollowersFragment
                // throws ClassCastException.
                val viewModel = (target as FollowersFragment).viewModel
                // refresh is run on viewModelScope, so it is cancelled if the ViewModel is
                // cleared, and onRefresh returns before it finishes.
                viewModel.viewModelScope.launch { viewModel.refresh() }
            }
        }
    }

    /**
     * Every branch returns the same insets it received and consumes none of them, so child views
     * still get the full insets after this listener runs.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            1 -> {
                // Each branch asks for the mask 519 once and reuses the four sides below, so all
                // margins come from one consistent set of values.
                val systemInsets = insets.getInsets(519)
                val topBar = (target as AnonymousProfileFragment).binding.topBar
                // The cast needs the top bar's parent to give it MarginLayoutParams; any other
                // params type throws ClassCastException.
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                // Assigning layoutParams back, rather than only mutating them, makes the view
                // request a new layout, so the new margins take effect.
                topBar.layoutParams = params
                // Only left, right and top are applied here, so a top bar with top inset 63 and
                // side insets 0 gets topMargin 63 and keeps its existing bottomMargin.
                return insets
            }

            2 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as EventProfileFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            4 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as CountryListFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            5 -> {
                val systemInsets = insets.getInsets(519)
                val fragment = target as ProfileQrBottomSheetFragment
                val container = fragment.binding.container
                // The bottom sheet container takes all four sides, including the bottom, unlike
                // the top bar branches.
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                // The header also takes the left, right and top insets, on top of the container
                // margins set above, so its final offset is the sum of both.
                val header = fragment.binding.header
                val headerParams = header.layoutParams as ViewGroup.MarginLayoutParams
                headerParams.leftMargin = systemInsets.left
                headerParams.rightMargin = systemInsets.right
                headerParams.topMargin = systemInsets.top
                header.layoutParams = headerParams
                return insets
            }

            7 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as EmailValidationFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            8 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            9 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupLiveTrackingFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            10 -> {
                val systemInsets = insets.getInsets(519)
                // Types 10, 12 and 13 pad a container on all four sides instead of a top bar, so
                // content also clears the bottom inset.
                val container = (target as ProfileSetupNotificationsFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                return insets
            }

            11 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupPrivacyFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            12 -> {
                val systemInsets = insets.getInsets(519)
                val container = (target as ProfileSetupRoleFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                return insets
            }

            13 -> {
                val systemInsets = insets.getInsets(519)
                val container = (target as ProfileSetupShareProfileFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                return insets
            }

            14 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupStartNumberFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            21 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as RankingFilterFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            else -> {
                // The default branch handles type 3, 6, 15 to 22 and any other value, and expects
                // an ImageOverlayFragment; it ignores the left and right insets.
                val systemInsets = insets.getInsets(519)
                val fragment = target as ImageOverlayFragment
                val bottomBar = fragment.binding.bottomBar
                val params = bottomBar.layoutParams as ViewGroup.MarginLayoutParams
                // The bottom margin is the fixed small spacing plus the bottom inset, replacing
                // any earlier margin rather than adding to it; with a spacing of 8px and a bottom
                // inset of 48px it becomes 56px.
                params.bottomMargin =
                    fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_small) + systemInsets.bottom
                bottomBar.layoutParams = params
                val topBar = fragment.binding.topBar
                val topBarParams = topBar.layoutParams as ViewGroup.MarginLayoutParams
                // The top bar is treated the same way: a spacing of 8px and a top inset of 24px
                // give topMargin 32px. Because the margin is recomputed from the dimension each
                // time, repeated inset callbacks do not stack.
                topBarParams.topMargin =
                    fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_small) + systemInsets.top
                topBar.layoutParams = topBarParams
                // Returning the insets unchanged leaves them available to other views in the
                // hierarchy.
                return insets
            }
        }
    }
}
