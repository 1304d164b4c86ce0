package nu.veldezo.event_core.feature.saved_events

import app.bridge.ClickDispatcher
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.eventoverview.EventsAdapter
import app.savedevents.SavedEventsViewModel
import dagger.hilt.android.AndroidEntryPoint
import directions.EventDetailDirections
import kotlinx.coroutines.launch
import navigation.navigateSafe
import nu.veldezo.event_core.databinding.FragmentSavedEventsBinding
import util.viewBinding

/**
 * The saved events: the user's favourite events, a page more each time the list's end shows; a
 * tapped event opens its detail sheet. The search button is app.bridge.ClickDispatcher kind 17 (to
 * the event search), and the list's end app.purchase.FragmentActionTask kind 19's.
 */
@AndroidEntryPoint
class SavedEventsFragment : Hilt_SavedEventsFragment() {

    private val binding by viewBinding(FragmentSavedEventsBinding::bind)
    val viewModel: SavedEventsViewModel by viewModels()
    val navigator = lazy { findNavController() }

    private val adapter = EventsAdapter { event -> navigateSafe(navigator.value, EventDetailDirections(event.id)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navigator.value.navigateUp() }
        binding.searchButton.setOnClickListener(ClickDispatcher(17, this))
        binding.list.adapter = adapter
        binding.list.setOnScrollChangeListener { _, _, _, _, _ -> loadNextPageAtEnd() }

        viewModel.events.observe(viewLifecycleOwner) { events ->
            adapter.submitList(events)
            binding.empty.isVisible = events.isEmpty()
            // A list too short to scroll asks for the next page at once.
            binding.list.post { loadNextPageAtEnd() }
        }
    }

    private fun loadNextPageAtEnd() {
        if (view == null || binding.list.canScrollVertically(1)) return
        val next = viewModel.pagination?.links?.next ?: return
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loadPage(next) }
    }
}
