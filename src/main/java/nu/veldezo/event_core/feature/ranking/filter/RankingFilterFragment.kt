/*
 * Lets the user choose ranking filters. The four filter definitions are built here from string
 * resources and enum values, then given to a view model that is kept in the parent fragment's
 * store. FilterOptionAdapter draws the filter rows, and each selection goes to
 * updateFilterSelection by key. The reset and apply buttons call the view model, and close pops
 * the back stack. The view model's view state controls which buttons and the progress spinner are
 * shown, while selectedFilters and availableFilters feed the adapter. onCreate seeds the filters
 * already in force from the navigation arguments before any view exists.
 */
package nu.veldezo.event_core.feature.ranking.filter

import app.listeners.DispatchListener
import analytics.logScreen
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import common.viewBinding
import filter.FilterOptionAdapter
import filter.RankingFilterArgs
import app.rankingfilter.RankingFilterViewModel
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterType
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TextOption
import nu.veldezo.event_core.databinding.FragmentRankingFilterBinding
import nu.veldezo.shared.data.model.Gender
import theme.primaryColorStateList
import app.analytics.AnalyticsParams as EventProperties

class RankingFilterFragment : Hilt_RankingFilterFragment() {

    val binding by viewBinding(FragmentRankingFilterBinding::bind) { it.options.adapter = null }

    /**
     * The owner is the parent fragment, so this instance is shared with other fragments under that
     * parent. It also lives longer than this screen for as long as the parent stays.
     */
    val viewModel: RankingFilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        // Built by this screen's own Hilt factory: the parent's (the NavHostFragment's) builds none of the app's.
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory },
    )

    @Suppress("UNUSED")
    private val analytics by logScreen()

    private val navArgs: RankingFilterArgs by navArgs()

    /**
     * The adapter is created again in each onViewCreated. Reading it before the first view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: FilterOptionAdapter

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs once per fragment instance, before the view observers attach, so the first
        // selection shown comes from the arguments.
        viewModel.currentFilters.value = navArgs.currentFilters
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The event is sent each time a view is created, including when the screen is shown again
        // after its view was destroyed.
        viewModel.analytics.tracker.track(F0("ranking_filters_view", EventProperties()))

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(21, this))

        binding.reset.setOnClickListener {
            viewModel.reset()
        }

        binding.progress.indeterminateTintList = primaryColorStateList()
        binding.apply.setOnClickListener {
            viewModel.applyFilters()
        }

        binding.close.setOnClickListener {
            findNavController().popBackStack()
        }

        // The second callback is left empty, so that adapter event has no effect here.
        adapter = FilterOptionAdapter(
            { option, selected -> viewModel.updateFilterSelection(option.key, selected) },
            { _, _ -> },
        )

        binding.options.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Keep the parent from taking over the touch while the list can still scroll
                rv.parent.requestDisallowInterceptTouchEvent(rv.canScrollVertically(1) || rv.canScrollVertically(-1))
                // Returning false leaves the gesture to the RecyclerView. The only side effect is
                // the parent flag: a list that fits fully on screen gives false both ways, so the
                // parent may take over the touch.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        binding.options.adapter = adapter

        val context = requireContext()
        // Writing to the backing value on each view creation replaces the whole list. Position
        // fixes the order, 0 to 3: sport, gender, age, favourites.
        viewModel._availableFilters.value = listOf(
            FilterOption(
                key = "sport_type",
                name = context.getString(R.string.ranking_filter_title_sport),
                placeholder = context.getString(R.string.ranking_filter_placeholder_select_sport),
                type = FilterType.TEXT_PICKER,
                options = Sport.values().filterNot {
                    // Exclude unknown sports
                    it == Sport.UNKNOWN
                }.map {
                    // Each option pairs the sport's key, which identifies the selection, with its
                    // localized name for display.
                    TextOption(it.key, context.getString(it.nameRes))
                },
                position = 0,
            ),
            FilterOption(
                key = "gender",
                name = context.getString(R.string.ranking_filter_title_gender),
                placeholder = context.getString(R.string.ranking_filter_placeholder_select_gender),
                type = FilterType.TEXT_PICKER,
                options = listOf(
                    TextOption(Gender.MALE.key, context.getString(Gender.MALE.translatedName)),
                    TextOption(Gender.FEMALE.key, context.getString(Gender.FEMALE.translatedName)),
                ),
                position = 1,
            ),
            FilterOption(
                key = "age",
                name = context.getString(R.string.ranking_filter_title_age),
                type = FilterType.RANGE_SLIDER,
                minValue = 7.0,
                maxValue = 110.0,
                position = 2,
            ),
            FilterOption(
                key = "favourites",
                name = context.getString(R.string.ranking_filter_title_favourite_participants),
                type = FilterType.TOGGLE,
                position = 3,
            ),
        )

        // region ViewModel

        viewModel.view.observe(viewLifecycleOwner, Observer { (applyButtonEnabled, resetButtonEnabled, applyInProgress) ->
            binding.apply.isEnabled = applyButtonEnabled
            // While applying, the apply button is hidden and the spinner takes its place;
            // otherwise the reverse. The destructured values follow the view-state class's
            // component order.
            binding.apply.isVisible = !applyInProgress
            binding.progress.isVisible = applyInProgress
            binding.reset.isVisible = resetButtonEnabled
        })

        // The rows show the selection: the filters in force when the screen opens, none after reset.
        viewModel.selectedFilters.observe(viewLifecycleOwner, Observer { adapter.select(it) })

        // Each change to the filter definitions resubmits the whole list to the adapter, which
        // then diffs it against what is on screen.
        viewModel.availableFilters.observe(viewLifecycleOwner, Observer { filterOptions ->
            adapter.submitList(filterOptions)
        })

        // endregion
    }
}
