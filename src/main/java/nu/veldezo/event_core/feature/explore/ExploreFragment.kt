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
import participants.ParticipantListAdapter
import profile.ProfileRoleTracker
import theme.primaryColorStateList as primaryTint
import app.timeline.ShortcutAdapter
import app.binding.viewBinding

@AndroidEntryPoint(Fragment::class)
class ExploreFragment : Hilt_ExploreFragment(), AppBarLayout.OnOffsetChangedListener {

    private val binding by viewBinding(FragmentExploreBinding::bind) { }

    private val viewModel: DashboardViewModel by viewModels()

    private val navArgs by createFragmentState()

    lateinit var headerAdapter: ParticipantListAdapter

    /**
     * These adapters are fields, so they outlive the view and are attached again on each
     * onViewCreated.
     */
    private val headerItemsAdapter = HeaderItemsAdapter {

    }
    private val featuredAdapter = FeaturedAdapter {

    }
    private val eventsAdapter = ShortcutAdapter(this) {

    }
    private val filterAdapter = FilterAdapter {

    }
    /**
     * Created on first access, not when the fragment is constructed.
     */
    private val lazyAdapter: ShowAllAdapter by lazy { ShowAllAdapter(this) }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Stricter than the overview screen: refresh is enabled only at exactly 0, the fully
        // expanded position.
        binding.refresh.isEnabled = verticalOffset == 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent in onViewCreated, so it fires again each time the view is recreated.
        viewModel.analytics.sender.send(
            F0(
                "explore_view",
                ExploreProperties(null, 3)
            )
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefresh, ExploreInsetsListener(this))

        // Layout changes inside the chips animate only within that container and do not animate
        // its parents.
        binding.chips.layoutTransition.setAnimateParentHierarchy(false)

        // Show or hide sections
        binding.container.setVisibility(arrayOf(Feature.LIVE_TRACKING), true) {
        }

        binding.actionButton.setOnClickListener {

        }
        binding.icon.imageTintList = primaryTint()

        // Setup swipe refresh
        binding.refresh.setOnRefreshListener(ExploreInsetsListener(this))

        // Observe appbar changes
        binding.appBar.apply {
            addOnOffsetChangedListener(this@ExploreFragment)
            clipToOutline = true
            // With clipToOutline set, the app bar's drawing is clipped to the outline this
            // provider supplies.
            outlineProvider = AppBarOutlineProvider(this, 0)
        }

        // Setup lists
        binding.header.adapter = headerItemsAdapter
        binding.events.adapter = eventsAdapter
        binding.featured.adapter = featuredAdapter
        binding.filter.adapter = filterAdapter

        binding.composeTop.apply {
            // The composition is disposed when the view detaches from the window, not when the
            // fragment's view lifecycle ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {

            }
        }
        // The bottom compose view gets content only when the weather feature is enabled. Otherwise
        // it stays empty.
        if (Feature.WEATHER.isEnabled()) {
            binding.composeBottom.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                setContent {

                }
            }
        }

        // Observe viewmodel
        ProfileRoleTracker.state.observe(viewLifecycleOwner) { state ->

        }
        viewModel.events.observe(viewLifecycleOwner) { events ->

        }
        viewModel.favoriteEvents.observe(viewLifecycleOwner) { events ->

        }
        viewModel.sports.observe(viewLifecycleOwner) { sports ->

        }
        viewModel.selectedSports.observe(viewLifecycleOwner) { sports ->

        }
        viewModel.filters.observe(viewLifecycleOwner) { sports ->

        }
        viewModel.liveEvents.observe(viewLifecycleOwner) { events ->

        }
        lifecycleScope.launch {

        }
    }
}
