/*
 * Searches events by typed text and by filter. Text edits go straight into the view model's query,
 * and filter choices from the adapter go to setFilter. The resulting events and the active filter
 * are observed back into the adapter. A preset passed in the fragment's arguments sets the first
 * filter. On entry the search field takes focus and the keyboard is forced open, and while
 * scrolling the list tells the adapter whether its end is on screen.
 */
package nu.veldezo.event_core.feature.events_search

import app.listeners.DispatchListener
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import events.EventFilterAdapter
import extensions.createFragmentState
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.databinding.FragmentSearchEventsBinding
import app.searchevents.SearchEventsViewModel
import app.binding.viewBinding
import viewutils.doOnTextChanged

@AndroidEntryPoint(Fragment::class)
class SearchEventsFragment : Hilt_SearchEventsFragment() {

    val binding by viewBinding(FragmentSearchEventsBinding::bind) { }

    val viewModel: SearchEventsViewModel by viewModels()
    private val sharedViewModel: EventState by activityViewModels()

    private val navArgs by createFragmentState()

    lateinit var adapter: EventFilterAdapter

    /**
     * The preset is applied only when there is no saved state, so a restored fragment does not
     * reapply it over the filter in use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A preset handed on (an overview block, sport or country) searches its events.
        if (savedInstanceState == null) (navArgs.getSerializable("filterPreset") as EventFilterPreset?)?.let { viewModel.setFilter(it.filter) }
        binding.clear.setOnClickListener {
            // Clearing the text goes through the text watcher, which resets the query to an empty
            // string.
            binding.search.setText("")
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // Setup search input
        binding.search.apply {
            // Every edit replaces the whole query; a null text becomes an empty query.
            doOnTextChanged { query ->
                viewModel.query.value = query?.toString() ?: ""
            }
            requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED opens the keyboard as soon as the screen appears, without a tap on the
            // field.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        // Setup swipe refresh
        binding.refresh.setOnRefreshListener(DispatchListener(22, this))

        // Setup list
        adapter = EventFilterAdapter(
            isSearchEnabled = true,
            onSearchClick = {
                binding.search.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.search, InputMethodManager.SHOW_IMPLICIT)
            },
            onClearSearchClick = {
                binding.search.setText("")
            },
            onFilterSelected = { filter ->
                viewModel.setFilter(filter)
            },
            onEventClick = { event -> sharedViewModel.openEvent(requireContext(), event) }
        )
        // canScrollVertically(1) turns false once the list cannot scroll further down, that is,
        // when its last item is on screen.
        binding.list.setOnScrollChangeListener { _, _, _, _, _ ->
            adapter.setLastItemVisible(!binding.list.canScrollVertically(1))
        }
        binding.list.adapter = adapter

        // Observe viewmodel
        sharedViewModel.scrollToTop.observe(viewLifecycleOwner) { shouldScroll ->
            if (shouldScroll) {
                binding.list.layoutManager?.scrollToPosition(0)
            }
        }
        // New events also end the pull-to-refresh indicator.
        viewModel.events.observe(viewLifecycleOwner) { events ->
            binding.refresh.isRefreshing = false
            adapter.submitEvents(events)
        }
        viewModel.filter.observe(viewLifecycleOwner) { eventFilter ->
            adapter.setFilter(eventFilter)
        }
    }
}
