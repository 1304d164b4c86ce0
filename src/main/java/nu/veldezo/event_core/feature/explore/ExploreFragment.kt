/*
 * Builds the explore screen from a DashboardViewModel. RecyclerView adapters show the header
 * items, featured entries, shortcuts and sport filter chips, and Compose blocks show live,
 * favourite and all events, plus a weather strip when that feature is on. Observers copy each
 * LiveData into its adapter or into the Compose state holders, and writing those holders
 * recomposes the top block. Sport chips toggle sports in the view model, and the selected set that
 * comes back filters the all-events block. Pull-to-refresh works only with the app bar fully
 * expanded, and both the loading flow and the events observer set its indicator.
 */
package nu.veldezo.event_core.feature.explore

import app.analytics.AnalyticsParams as ExploreProperties
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import dashboard.FeaturedAdapter
import explore.AppBarOutlineProvider
import dashboard.DashboardViewModel
import explore.ExploreInsetsListener
import explore.FilterAdapter
import explore.HeaderItemsAdapter
import explore.ShowAllAdapter
import extensions.createFragmentState
import extensions.visibleForFeatures as setVisibility
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentExploreBinding
import nu.veldezo.event_core.global.Feature
import app.ui.participants.ParticipantListAdapter
import profile.ProfileRoleTracker
import theme.primaryColorStateList as primaryTint
import app.timeline.ShortcutAdapter
import app.binding.viewBinding
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.purchase.DispatchLambda
import app.ui.chips.DailyWeather
import com.mylaps.eventapp.kennedymarssomeren.R
import directions.EventDetailDirections
import explore.ExploreEvents
import explore.ExploreWeather
import navigation.navigateSafe
import navigation.parentNavigator
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sport

@AndroidEntryPoint(Fragment::class)
class ExploreFragment : Hilt_ExploreFragment(), AppBarLayout.OnOffsetChangedListener {
    /** The navigation a weather day's tap goes through (DispatchLambda kind 2). */
    val args: NavController get() = findNavController()


    private val binding by viewBinding(FragmentExploreBinding::bind) { }

    val viewModel: DashboardViewModel by viewModels()

    private val navArgs by createFragmentState()

    lateinit var headerAdapter: ParticipantListAdapter

    /**
     * Tapping the header items opens the full events list.
     */
    private val headerItemsAdapter = HeaderItemsAdapter {
        findNavController().navigate(R.id.eventsListFragment)
    }
    /**
     * The tapped item is cast to ListUpdate.Featured to read its id; any other item type throws.
     */
    private val featuredAdapter = FeaturedAdapter {
        openEvent((it as ListUpdate.Featured).id)
    }
    /**
     * Shortcuts go to the parent navigator, not to this fragment's own controller.
     */
    private val eventsAdapter = ShortcutAdapter(this) {
        parentNavigator().showShortcut(it)
    }
    /**
     * A chip toggles its sport in the view model; the new selection comes back through the
     * selectedSports observer.
     */
    private val filterAdapter = FilterAdapter {
        viewModel.toggleSport(it.sport)
    }

    /** The lists the observers fill and the Compose blocks show. */
    private val events = mutableStateOf(emptyList<Event>())
    private val favoriteEvents = mutableStateOf(emptyList<Event>())
    private val liveEvents = mutableStateOf(emptyList<Event>())
    private val selectedSports = mutableStateOf(emptySet<Sport>())

    /** An event of the explore lists opens its detail sheet. */
    private fun openEvent(eventId: Long) {
        navigateSafe(findNavController(), EventDetailDirections(eventId))
    }
    private val lazyAdapter: ShowAllAdapter by lazy { ShowAllAdapter(this) }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Refresh is enabled only at an offset of exactly 0, the fully expanded app bar.
        binding.refresh.isEnabled = verticalOffset == 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent from onViewCreated, so again each time the view is recreated, for example on return
        // from the back stack.
        viewModel.analytics.sender.send(
            F0(
                "explore_view",
                ExploreProperties(null, 3)
            )
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefresh, ExploreInsetsListener(this))

        // Keeps the chip container's layout changes from animating its parent views too.
        binding.chips.layoutTransition.setAnimateParentHierarchy(false)

        // Show or hide sections
        binding.container.setVisibility(arrayOf(Feature.LIVE_TRACKING), true) { visible ->
            binding.actionButton.isVisible = visible
        }

        binding.actionButton.setOnClickListener {
            findNavController().navigate(R.id.searchEventsFragment)
        }
        binding.icon.imageTintList = primaryTint()

        // Setup swipe refresh
        binding.refresh.setOnRefreshListener(ExploreInsetsListener(this))

        // Observe appbar changes
        binding.appBar.apply {
            addOnOffsetChangedListener(this@ExploreFragment)
            // With clipping on, the app bar draws only inside the outline AppBarOutlineProvider
            // gives it.
            clipToOutline = true
            outlineProvider = AppBarOutlineProvider(this, 0)
        }

        // Setup lists
        binding.header.adapter = headerItemsAdapter
        binding.events.adapter = eventsAdapter
        binding.featured.adapter = featuredAdapter
        binding.filter.adapter = filterAdapter

        binding.composeTop.apply {
            // The composition is disposed when the view leaves the window, so it does not outlive
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                Column {
                    ExploreEvents(R.string.explore_live_events, liveEvents.value, ::openEvent)
                    // The favourites' title opens all saved events.
                    ExploreEvents(R.string.explore_favorite_events, favoriteEvents.value, ::openEvent) { findNavController().navigate(R.id.savedEventsFragment) }
                    // The selection is read during composition, so a new selection recomposes this
                    // block.
                    val sports = selectedSports.value
                    // An empty selection shows every event; otherwise an event stays if it has any
                    // selected sport, e.g. selection {S} keeps an event with sports {S, T} and
                    // drops one with {T}.
                    ExploreEvents(R.string.explore_events, events.value.filter { sports.isEmpty() || it.sports.any(sports::contains) }, ::openEvent)
                }
            }
        }
        // With the weather feature off, composeBottom never gets content and shows nothing.
        if (Feature.WEATHER.isEnabled()) {
            binding.composeBottom.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                setContent {
                    // collectAsState recomposes on each new weather state, and only the
                    // DailyWeather entries reach the strip.
                    val days by viewModel.weatherState.collectAsState()
                    ExploreWeather(days.filterIsInstance<DailyWeather>()) { day -> DispatchLambda(2, this@ExploreFragment, day).produce() }
                }
            }
        }

        // Observe viewmodel
        ProfileRoleTracker.state.observe(viewLifecycleOwner) { state ->
            binding.icon.isVisible = state != null
        }
        // New events also end the refresh indicator, alongside the loading flow below.
        viewModel.events.observe(viewLifecycleOwner) { events ->
            this.events.value = events
            binding.refresh.isRefreshing = false
        }
        viewModel.favoriteEvents.observe(viewLifecycleOwner) { events ->
            favoriteEvents.value = events
        }
        viewModel.sports.observe(viewLifecycleOwner) { sports ->
            binding.chips.isVisible = sports.isNotEmpty()
        }
        viewModel.selectedSports.observe(viewLifecycleOwner) { sports ->
            selectedSports.value = sports
        }
        viewModel.filters.observe(viewLifecycleOwner) { sports ->
            filterAdapter.submitList(sports)
        }
        viewModel.liveEvents.observe(viewLifecycleOwner) { events ->
            liveEvents.value = events
        }
        // A null header gives an empty list, which clears the header row.
        viewModel.exploreHeader.observe(viewLifecycleOwner) { header ->
            headerItemsAdapter.submitList(listOfNotNull(header))
        }
        viewModel.featured.observe(viewLifecycleOwner) { featured ->
            featuredAdapter.submitList(featured)
        }
        viewModel.shortcuts.observe(viewLifecycleOwner) { shortcuts ->
            eventsAdapter.submitList(shortcuts)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each loading value sets the indicator directly, so this flow can turn refreshing on
            // as well as off.
            viewModel.loading.collect { binding.refresh.isRefreshing = it }
        }
    }
}
