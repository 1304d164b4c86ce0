/*
 * Shows the current event's timeline screen: a collapsing app bar with a Compose top bar, a row of
 * followed items, a header list and a feed of updates. Each list has an adapter whose clicks go to
 * EventDetailViewModel. The fragment observes the view model's LiveData to fill those adapters and
 * toggle views, and sends its click stream through openClick to navigation or the event chat. The
 * app bar's offset decides whether pull-to-refresh works and what color the status bar gets. Each
 * resume reloads the timeline and then either shows this event's welcome once, recorded in
 * preferences, or hands onboarding to the view model. Switching events cancels the view model's
 * work, clears the tabs' back stacks and opens the event list.
 */
package nu.veldezo.event_core.feature.timeline

import app.lambda2.MultiCaseFunction
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import color.ColorHelper
import app.analytics.AnalyticsEvent
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garvizo.close.channel.sdk.CloseChannelController
import config.ConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import decoration.DividerDecoration
import app.event.EventHelper
import backup.BackupPreferences
import navigation.lazyNavController
import extensions.visibleForFeatures
import app.feature.timeline.TimelineHeaderAdapter
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import navigation.navigateSafe
import nu.veldezo.event_core.databinding.FragmentTimelineBinding
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.global.Feature
import app.eventstate.EventState
import outline.RoundedCornersOutlineProvider
import prefs.EventPreferences
import app.timeline.EventDetailViewModel
import app.timeline.TimelineAdapter
import timeline.TimelineTopBar
import app.timeline.UpdatesAdapter
import app.analytics.AnalyticsParams as EventProperties
import tracking.NoProperties
import extensions.put
import app.livedata.trigger
import app.live.LiveTrackingDirections
import app.timeline.TimelineCallback
import nu.veldezo.event_core.data.model.Participant
import app.navigation.navigateSafely
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.ListUpdate
import app.util.openUrlInCustomTab
import common.viewBinding
import app.profile.UiChangeObserver

@AndroidEntryPoint
class TimelineFragment : Hilt_TimelineFragment(), AppBarLayout.OnOffsetChangedListener {
    /**
     * The lambda receives the binding so it can remove the offset listener that onViewCreated adds
     * to the app bar.
     */
    val binding by viewBinding(FragmentTimelineBinding::bind) { it.appBar.removeOnOffsetChangedListener(this) }
    val timelineViewModel: EventDetailViewModel by viewModels()
    /**
     * activityViewModels gives one EventState shared with the hosting activity, so onboarding
     * parts posted by other screens reach this one.
     */
    private val onboardingViewModel: EventState by activityViewModels()
    val navController: NavController by lazyNavController()

    /**
     * Built when the fragment is constructed. Feature.PROFILE is read once here, and the click
     * lambdas only reach timelineViewModel when they are invoked, not at construction.
     */
    val menuAdapter =
        TimelineAdapter(
            this,
            Feature.PROFILE.isEnabled(),
            { timelineViewModel.onMenuItemClick(it) },
            { timelineViewModel.onProfileClick() },
            { timelineViewModel.onSettingsClick() },
        )

    private val closeChannelAdapter = TimelineHeaderAdapter(this) { timelineViewModel.onHeaderItemClick(it) }
    /**
     * The final callback references openLastCloseChannel, which calls requireActivity, so it must
     * only fire while the fragment is attached.
     */
    val timelineAdapter = UpdatesAdapter(
        { timelineViewModel.onUpdateClick(it) },
        { timelineViewModel.onUpdateImageClick(it) },
        { timelineViewModel.openGlobalChat() },
        { timelineViewModel.openWatchlist() },
        { timelineViewModel.onUpdateWatchlistClick(it) },
        { timelineViewModel.onKeywordsClick() },
        ::openLastCloseChannel
    )

    /** The names UiChangeObserver kind 25 reads the view model, the followed row and the feed by. */
    internal val viewModel get() = timelineViewModel
    internal val followedAdapter get() = menuAdapter
    internal val updatesAdapter get() = timelineAdapter

    @Inject
    lateinit var configBridge: ConfigBridge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A removed selfie leaves the timeline's updates.
        setFragmentResultListener("selfie_removed", MultiCaseFunction(16, this) as (String, Bundle) -> Unit)

        // Reload only when the timeline was loaded for another event than the current one
        if (timelineViewModel.eventId != EventHelper.currentEvent.value?.id) {
            // lifecycleScope ties this load to the fragment. If no current event is set, the
            // comparison is against null, so it reloads unless eventId is null too. onResume
            // starts another load anyway.
            lifecycleScope.launch { timelineViewModel.loadTimeline() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracked on every view creation, so coming back from the back stack counts as another
        // view.
        timelineViewModel.analytics.client.track(AnalyticsEvent("timeline_view", EventProperties()))

        with(binding) {
            // Passing null removes any insets listener on the toolbar, so insets reach it through
            // its default handling.
            ViewCompat.setOnApplyWindowInsetsListener(collapsingToolbar, null)

            with(headerContainer) {
                layoutTransition.setAnimateParentHierarchy(false)
            }

            with(composeView) {
                // The composition is disposed with the fragment's view tree, not with the fragment
                // itself, so a recreated view composes the top bar again.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { TimelineTopBar(timelineViewModel) }
            }

            with(eventSwitchIcon) {
                imageTintList = EventHelper.getTintList()
            }

            with(eventSwitchButton) {
                setOnClickListener { onEventSwitchClick() }
            }

            with(swipeRefresh) {
                // Only starts the refresh. The spinner is turned off by the isRefreshing observer
                // below.
                setOnRefreshListener { timelineViewModel.refresh() }
            }

            with(appBar) {
                addOnOffsetChangedListener(this@TimelineFragment)
                // clipToOutline together with the rounded-corners provider clips the app bar's
                // children to rounded corners.
                clipToOutline = true
                outlineProvider = RoundedCornersOutlineProvider(this)
            }

            with(liveTrackingButton) {
                visibleForFeatures(
                    arrayOf(Feature.LIVE_TRACKING),
                    true,
                ) { timelineViewModel.onLiveTrackingVisibilityChanged(it) }
            }

            with(followingRecycler) {
                adapter = menuAdapter
            }

            with(headerList) {
                adapter = closeChannelAdapter
            }

            with(updatesList) {
                addItemDecoration(DividerDecoration(this))
                setOnScrollChangeListener { _, _, scrollY, _, _ -> timelineViewModel.onTimelineScrolled(scrollY) }
                adapter = timelineAdapter
            }
        }

        with(onboardingViewModel) {
            // Called again for every new view, with a ColorHelper built from this fragment's
            // context.
            setColorHelper(ColorHelper(requireContext()))

            // The posted value is ignored. Any onboarding part expands the app bar so the part is
            // not hidden under a collapsed bar.
            onboardingPart.observe(viewLifecycleOwner) { binding.appBar.setExpanded(true) }
        }

        with(timelineViewModel) {
            with(headerItems) {
                observe(viewLifecycleOwner) { closeChannelAdapter.submitList(it) }
            }

            with(timeline) {
                observe(viewLifecycleOwner, UiChangeObserver(25, this@TimelineFragment))
            }

            with(isRefreshing) {
                observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
            }

            with(menuItems) {
                observe(viewLifecycleOwner) { menuAdapter.submitList(it) }
            }

            with(eventName) {
                observe(viewLifecycleOwner) { binding.collapsingToolbar.title = it }
            }

            with(showEventSwitch) {
                observe(viewLifecycleOwner) { binding.eventSwitchButton.isVisible = it }
            }

            with(isHeaderVisible) {
                observe(viewLifecycleOwner) { binding.headerList.isVisible = it }
            }

            with(clicks) {
                // openClick ignores null values, so the view model can clear a click by posting
                // null.
                observe(viewLifecycleOwner) { openClick(it) }
            }
        }

        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed and
        // started again for the next view.
        viewLifecycleOwner.lifecycleScope.launch { timelineViewModel.observeCloseChannel() }
    }

    override fun onPause() {
        super.onPause()

        // Resets the scrim color on leaving, so the next screen does not keep the transparent bar
        // set when the app bar is expanded.
        val color = requireContext().getColor(R.color.status_bar_color_scrim)

        requireActivity().window.statusBarColor = color
    }

    override fun onResume() {
        super.onResume()

        // Ensure everything is fresh
        with(timelineViewModel) {
            // viewModelScope lets this load outlive the fragment's pause. It runs on every resume,
            // including the first one after onCreate.
            viewModelScope.launch { loadTimeline() }
        }

        with(timelineViewModel) {
            // Check if the user has seen this event's welcome
            val shown = EventPreferences.welcomeShownEventIds().toMutableList()

            // If not, trigger the welcome
            if (eventId !in shown) {
                // Mark the welcome as shown
                shown += eventId
                EventPreferences.defaultPreferences.edit {
                    put("welcome_shown" to shown.joinToString(";"))
                }

                // Triggered after the id is saved, so the welcome is not shown again even if this
                // resume is cut short.
                welcomeEvent.trigger()
            } else {
                // Returning visit: let the view model pick the onboarding part to show
                val showOnboardingPart = onboardingViewModel::showOnboardingPart
                // A lambda rather than a value, so showOnboarding reads isResumed when it checks
                // it, not when the job was launched.
                val isStillResumed = { isResumed }
                viewModelScope.launch { showOnboarding(isStillResumed, showOnboardingPart) }
            }
        }
    }

    /**
     * Opens what a click belongs to: settings and the profile here, the rest through
     * app.timeline.TimelineCallback (3 a followed participant or the own profile, 5 a followed
     * runner's start, 7 a header button, 4 an update, shortcut, header or sponsor).
     */
    private fun openClick(item: Any?) {
        // Order matters: null first, then the view model constants by equality, then type checks.
        // Any value that matches none of these falls to the last branch.
        when {
            item == null -> {}
            item == EventDetailViewModel.SETTINGS -> navController.navigateSafe(R.id.action_timeline_to_settingsFragment)
            item == EventDetailViewModel.PROFILE -> navController.navigateSafe(R.id.action_timeline_to_profile)
            item == EventDetailViewModel.CHAT -> openLastCloseChannel()
            // The newsletter card's sign-up opens the newsletter sheet, as the profile tab does.
            item == EventDetailViewModel.KEYWORDS -> navController.navigateSafe(app.profile.ProfileToNewsletterDirections())
            item is Participant || item is Profile -> TimelineCallback(this, 3).invoke(item)
            item is ListUpdate.ParticipantStarted -> TimelineCallback(this, 5).invoke(item)
            item is TimelineHeaderComponent -> TimelineCallback(this, 7).invoke(item)
            else -> TimelineCallback(this, 4).invoke(item)
        }
    }

    internal fun openLastCloseChannel() {
        val instance = CloseChannelController.getInstance(requireActivity().application)
        // The activity is captured up front so the nested callbacks do not call requireActivity
        // later.
        val activity = requireActivity()
        // This installation's identifier registers its chat user, who joins the event's channel.
        val uniqueId = BackupPreferences.shouldBackupPreferences.getString("unique_identifier", null)
        // Without a current event or close code, nothing is registered and no chat opens.
        val closeCode = EventHelper.currentEvent.value?.closeCode ?: return

        // The callbacks chain: registering the user adds the event's channel, and adding the
        // channel opens its message view with the id that callback passes.
        instance.registerUser(uniqueId, null, { instance.addChannel(closeCode, { instance.openChannelMessagesView(activity, it as String?, {}, {}) }) })
    }

    internal fun onEventSwitchClick() {
        with(timelineViewModel) {
            analytics.client.track(AnalyticsEvent("timeline_click_event_switch", NoProperties))
            // cancelChildren stops running jobs such as loads and onboarding but leaves the scope
            // usable for later launches.
            viewModelScope.coroutineContext.cancelChildren()
        }

        with(navController) {
            tabIds.forEach {
                // clearBackStack drops a saved back stack for that tab id and reports whether one
                // existed. Each success also pops one entry from the current stack.
                if (clearBackStack(it)) {
                    popBackStack()
                }
            }

            // Ensure event updates are shown on entry
            EventPreferences.defaultPreferences.edit {
                put("event_race_updates" to true)
            }

            // Open the event list page
            navigateSafe(R.id.action_timeline_to_eventsListFragment)
        }
    }

    private val navControllerLazy = lazy { findNavController() }

    /**
     * Tab destination IDs whose back stacks are cleared when switching events.
     */
    private val tabIds = listOf(
        R.id.timeline,
        R.id.explore,
        R.id.ranking_list,
        R.id.rankingFilterFragment,
        R.id.searchRankingFragment,
        R.id.profile
    )

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset is 0 when the bar is fully expanded and negative while it collapses, so
        // refresh works only when expanded. At -40, refresh is off.
        binding.swipeRefresh.isEnabled = verticalOffset >= 0

        // Transparent status bar only while the app bar is fully expanded
        when {
            // With totalScrollRange 300, an offset of -300 gives the scrim, 0 gives transparent
            // and -120 gives the scrim. If the range is 0, this branch matches first, even at
            // offset 0.
            Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> requireActivity().window.statusBarColor =
                requireContext().getColor(R.color.status_bar_color_scrim)

            // A color of 0 is fully transparent ARGB.
            verticalOffset == 0 -> requireActivity().window.statusBarColor = 0

            else -> requireActivity().window.statusBarColor = requireContext().getColor(R.color.status_bar_color_scrim)
        }
    }
}
