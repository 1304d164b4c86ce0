/*
 * Drives the rankings screen: a header list, a main list, a season selector, toolbar buttons,
 * search and swipe-to-refresh. onCreate registers a listener for the "request_selected_race"
 * fragment result, so a race picked on another screen returns here even while the view is gone.
 * onViewCreated logs a "rankings_view" analytics event. It wires each click, scroll and refresh
 * listener to helper classes that take this fragment and an index. It then observes the ranking
 * view model's LiveData and the activity-scoped event state, all tied to viewLifecycleOwner.
 */
package nu.veldezo.event_core.feature.ranking

import app.lambda2.MultiCaseFunction
import app.analytics.AnalyticsParams
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEvent as F0
import common.BindingReleaseCallback
import util.observeEvent
import util.observeValue
import common.viewBinding
import extensions.createFragmentState
import app.bridge.FunctionObserver
import ranking.RankingAdapter
import ranking.RankingCallback
import ranking.RankingClickListener
import ranking.RankingEventObserver
import ranking.RankingHeaderAdapter
import ranking.RankingInsetsListener
import ranking.RankingLambda
import ranking.RankingListBindingFunction
import ranking.RankingObserver
import ranking.RankingScrollListener
import app.ranking.RankingDetailViewModel as RankingViewModel
import app.eventstate.EventState
import app.event.EventHelper

class RankingListFragment : Hilt_RankingListFragment() {
    val binding by viewBinding(RankingListBindingFunction, BindingReleaseCallback(21))
    val rankingViewModel: RankingViewModel by viewModels()

    /**
     * This view model is scoped to the activity, so its event and analyticsEvent values are shared
     * with other fragments of that activity. rankingViewModel belongs to this fragment alone.
     */
    private val eventViewModel: EventState by activityViewModels()

    private val helper by createFragmentState()

    /**
     * Both adapters are fields created with the fragment, so they keep their data when the view is
     * recreated and are attached again to the new RecyclerViews.
     */
    val listAdapter = RankingHeaderAdapter(onFavouriteListClick = RankingLambda(this, 0))

    val concatAdapter = RankingAdapter(
        fragment = this,
        onFilterChipClicked = RankingLambda(this, 1),
        onResultClicked = RankingCallback(this, 0),
        onAboutScoringClicked = RankingCallback(this, 1),
        onViewMoreClicked = RankingCallback(this, 2),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered in onCreate so it exists before a result comes back. The
        // callback receives the request key and the result Bundle, and results are delivered once
        // this fragment is at least STARTED.
        setFragmentResultListener("request_selected_race", MultiCaseFunction(7, this) as (String, Bundle) -> Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Analytics
        rankingViewModel.repository.analytics.logEvent(F0("rankings_view", AnalyticsParams(null, 3)))

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, RankingInsetsListener(this))

        // Layout changes in the app bar animate only the app bar, not its parent views.
        binding.appBarLayout.layoutTransition.setAnimateParentHierarchy(false)

        // Filter
        binding.seasonSelector.setOnClickListener(RankingClickListener(this, 0))
        binding.seasonIcon.imageTintList = EventHelper.getPrimaryColorStateList()
        binding.seasonToolbarButton.apply {
            imageTintList = EventHelper.getPrimaryColorStateList()
            setOnClickListener(RankingClickListener(this@RankingListFragment, 1))
        }
        binding.menuToolbarButton.apply {
            imageTintList = EventHelper.getPrimaryColorStateList()
            setOnClickListener(RankingClickListener(this@RankingListFragment, 2))
        }
        // Info
        binding.filterToolbarButtonInfo.setOnClickListener(RankingClickListener(this, 3))
        // RankingInsetsListener also serves as the swipe-to-refresh listener here, in addition to
        // handling window insets on the root.
        binding.searchSwipe.setOnRefreshListener(RankingInsetsListener(this))

        binding.favouriteIcon.imageTintList = EventHelper.getPrimaryColorStateList()
        binding.favouriteButton.setOnClickListener(RankingClickListener(this, 4))

        // Adapters
        binding.rankingHeaderRecycler.adapter = listAdapter
        // The same parent-animation limit applies to the content root, which holds the main list.
        binding.contentRoot.layoutTransition.setAnimateParentHierarchy(false)
        binding.rankingMainRecycler.apply {
            // The index distinguishes this scroll listener from any other RankingScrollListener
            // built for the fragment.
            setOnScrollChangeListener(RankingScrollListener(this@RankingListFragment, 0))
            adapter = concatAdapter
        }

        binding.searchTitleLayout.actionButton.setOnClickListener(RankingClickListener(this, 5))

        // State
        rankingViewModel.loadingOverlayObserver.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 2), 15),
        )

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added once more on the next onViewCreated, never stacked on the old one.
        rankingViewModel.runnersOptionLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 4), 15),
        )

        // onEvent and onAction use RankingObserver with indexes 0 and 1; the other ranking state
        // goes through FunctionObserver wrappers.
        rankingViewModel.onEvent.observe(
            viewLifecycleOwner,
            RankingObserver(this, 0),
        )
        rankingViewModel.onAction.observe(
            viewLifecycleOwner,
            RankingObserver(this, 1),
        )

        rankingViewModel.querySearchText.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 5), 15),
        )

        rankingViewModel.scrollableSearchSelection.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 6), 15),
        )

        rankingViewModel.resultSelected.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 7), 15),
        )

        rankingViewModel.filterState.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 8), 15),
        )

        rankingViewModel.rankingState.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 9), 15),
        )

        // This observes the activity-wide event state, so a change made by another screen in the
        // same activity reaches this list.
        eventViewModel.event.observeValue(viewLifecycleOwner, RankingEventObserver(this, 0))

        eventViewModel.analyticsEvent.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 10), 15),
        )

        // rankingEvent goes through observeEvent, while the activity's event uses observeValue;
        // both pass through RankingEventObserver, told apart by index.
        rankingViewModel.rankingEvent.observeEvent(viewLifecycleOwner, RankingEventObserver(this, 1))

        rankingViewModel.rankApiData.observe(
            viewLifecycleOwner,
            FunctionObserver(RankingLambda(this, 3), 15),
        )
    }

}
