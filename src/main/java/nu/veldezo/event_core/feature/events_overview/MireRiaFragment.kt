/*
 * Shows the events overview: a collapsing app bar whose two decorative header shapes slide apart
 * as it scrolls, above a list of rows built from the view model's events. onViewCreated wires
 * every listener and observer to the view's lifecycle, and each events emission is turned by
 * overviewItems into headers and row blocks that replace the adapter's list. Scrolling the app bar
 * drives onOffsetChanged, which gates pull-to-refresh, moves the shapes and switches the status
 * bar colour. It is also called once with offset 0 after the header's first layout, so the shapes
 * start in place. A country picked in the country list comes back through the back-stack entry's
 * saved state and is handed to the adapter as a country filter.
 */
package nu.veldezo.event_core.feature.events_overview

import app.analytics.AnalyticsParams as EventProperties
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import config.ConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import app.mireria.MireRiaAdapter
import app.mireria.MireRiaAdapter as MireRiaHeaderAdapter
import app.mireria.Notice
import app.mireria.OverviewEventCallbacks
import app.mireria.OverviewFactory
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.filterNotNull
import nu.veldezo.event_core.data.model.CountryCount
import nu.veldezo.event_core.data.model.CountryFilter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategory
import nu.veldezo.event_core.data.model.EventCategoryCollection
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SportCount
import nu.veldezo.event_core.feature.events_overview.model.MireRiaHeaderType
import app.mireria.MireRiaViewModel
import app.mireria.OverviewInsetsListener
import extensions.createFragmentState
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentMireRiaBinding
import app.util.getAttrColor as getColorFromAttr
import app.binding.viewBinding
import androidx.core.view.doOnLayout

@AndroidEntryPoint(Fragment::class)
class MireRiaFragment :
    Hilt_MireRiaFragment(),
    AppBarLayout.OnOffsetChangedListener {

    val binding by viewBinding(FragmentMireRiaBinding::bind) { }

    @Inject
    lateinit var configBridge: ConfigBridge

    /**
     * Header views found by tag in onViewCreated; they stay null when no child carries the tag,
     * and onOffsetChanged then skips moving them.
     */
    var shapeLeft: View? = null
    var shapeRight: View? = null

    val viewModel: MireRiaViewModel by viewModels()
    internal val sharedViewModel: EventState by activityViewModels()

    val navArgs by createFragmentState()

    /**
     * Built on first use from the factory and cast to MireRiaAdapter; the cast throws if the
     * factory hands back another type.
     */
    private val adapter by lazy { OverviewFactory(0, this).produce() as MireRiaAdapter }
    private val headerAdapter by lazy { OverviewFactory(0, this).produce() as MireRiaHeaderAdapter }

    val navController get() = findNavController()

    fun showAllCountries() = navController.navigate(R.id.action_events_overview_to_countryListFragment)

    fun toggleFavoriteEvent(event: Event) = viewModel.toggleFavorite(event)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports 0 when fully expanded and down to minus its scroll range when
        // collapsed, so refresh is enabled only at full expansion and a pull cannot fight the app
        // bar's own scroll.
        binding.refresh.isEnabled = verticalOffset >= 0

        // Animate shapes
        val percentageLeft = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        // The right shape starts moving only after 40% of the scroll; e.g. offset -150 with a 300
        // range gives 0.5 on the left (the shape moves half its width leftward) and 0.1 on the
        // right (it moves a tenth of its width rightward).
        val percentageRight = (percentageLeft - 0.4f).coerceAtLeast(0f)
        shapeLeft?.apply {
            translationX = percentageLeft * measuredWidth * -1
        }
        shapeRight?.apply {
            translationX = percentageRight * measuredWidth
        }

        // An absolute offset equal to the scroll range means fully collapsed and gets the scrim
        // colour; every other offset leaves a transparent status bar.
        if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            // Collapsed
            requireActivity().window.statusBarColor =
                requireContext().getColor(R.color.status_bar_color_scrim)
        } else if (verticalOffset == 0) {
            // Expanded
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } else {
            // Otherwise, remove the scrim again
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, so once per fragment instance, and not again when only the view is
        // recreated from the back stack.
        viewModel.analytics.sender.send(
            F0(
                "event_overview_view",
                EventProperties()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefresh, OverviewInsetsListener(this))

        shapeLeft = binding.header.findViewWithTag("shapeLeft")
        shapeRight = binding.header.findViewWithTag("shapeRight")

        // Setup swipe refresh
        binding.refresh.apply {
            // The primary colour attribute is resolved against the refresh view's theme.
            setColorSchemeColors(getColorFromAttr(com.davemorrissey.labs.subscaleview.R.attr.colorPrimary, this))
            setOnRefreshListener(OverviewInsetsListener(this@MireRiaFragment))
        }

        // Observe appbar changes
        binding.appBar.addOnOffsetChangedListener(this)

        // Setup button
        binding.fab.setOnClickListener {
            navController.navigate(R.id.eventsFilterMapFragment)
        }

        // Setup list
        binding.list.adapter = adapter

        // Waits for the header's layout so the shapes have a measured width, then applies the
        // expanded state: no translation, refresh enabled and a transparent status bar.
        binding.header.doOnLayout {
            onOffsetChanged(binding.appBar, 0)
        }

        // Observe viewmodel
        sharedViewModel.scrollToTop.observe(viewLifecycleOwner) { shouldScroll ->
            if (shouldScroll) {
                // Scrolls only when the shared state emits true; false emissions do nothing.
                binding.list.layoutManager?.scrollToPosition(0)
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { events ->
            adapter.submitList(overviewItems(events))
        }

        // These collectors run in the view lifecycle's scope, so they are cancelled when the view
        // is destroyed and started again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isRefreshing.collect { OverviewEventCallbacks(1, this@MireRiaFragment).invoke(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission of subscribed shows a fresh Notice produced by the factory.
            viewModel.subscribed.collect { (OverviewFactory(1, this@MireRiaFragment).produce() as Notice).show() }
        }

        // The country the country list hands back opens its events.
        navController.currentBackStackEntry?.savedStateHandle?.getStateFlow<String?>("country_iso", null)
            ?.let { iso ->
                viewLifecycleOwner.lifecycleScope.launch {
                    iso.filterNotNull().collect {
                        // Removing the key after reading it keeps the same country from reopening
                        // its events when this entry's state is collected again.
                        navController.currentBackStackEntry?.savedStateHandle?.remove<String>("country_iso")
                        adapter.onEventClick.invoke(CountryFilter(it))
                    }
                }
            }
    }

    /**
     * The overview's rows: the sports of the events (of the supported ones), then today's,
     * upcoming and finished events under their headers, then the countries with their counts.
     */
    private fun overviewItems(events: List<Event>): List<Any> {
        // Sports and countries are each added as one list item, so the adapter receives a whole
        // row as a single element. E.g. event A (sport S, during), B (S, before) and C (an
        // unsupported sport, after) give SPORTS, [S], TODAY, A's collection, UPCOMING, B's
        // collection, FINISHED, C's collection, then the country list.
        val items = ArrayList<Any>()
        // distinct keeps the first occurrence of each sport, and sports the config does not
        // support are dropped.
        val sports = events.flatMap { it.sports }.distinct().filter { it in configBridge.supportedSports }
        if (sports.isNotEmpty()) {
            items.add(MireRiaHeaderType.SPORTS)
            items.add(sports.map { SportCount(it) })
        }
        // mapOf keeps insertion order, so blocks appear as today, upcoming, finished; events in
        // any other state never reach these blocks.
        val states = mapOf(RaceState.DURING to EventCategory.TODAY, RaceState.BEFORE to EventCategory.UPCOMING, RaceState.AFTER to EventCategory.FINISHED)
        for ((state, category) in states) {
            val categoryEvents = events.filter { it.state == state }
            if (categoryEvents.isEmpty()) continue
            // valueOf needs each EventCategory name to match a MireRiaHeaderType constant and
            // throws otherwise.
            items.add(MireRiaHeaderType.valueOf(category.name))
            // E.g. 25 upcoming events give a collection holding the first 10 and a total of 25;
            // the id is the category's ordinal.
            items.add(EventCategoryCollection(category.ordinal.toLong(), category, categoryEvents.take(CATEGORY_SIZE), categoryEvents.size))
        }
        val countries = events.mapNotNull { it.country }.groupingBy { it }.eachCount()
        // Events without a country are not counted, and the country row gets no header; two events
        // in one country give one CountryCount of 2.
        if (countries.isNotEmpty()) items.add(countries.map { (country, count) -> CountryCount(country, count) })
        return items
    }

    private companion object {
        /** The events a block shows before its "show all" tile. */
        const val CATEGORY_SIZE = 10
    }
}
