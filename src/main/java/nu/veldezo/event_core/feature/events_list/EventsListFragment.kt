/*
 * Shows the event list with pull-to-refresh, paging at the end of the list and a separate
 * placeholder list. onViewCreated logs a screen view and applies the status and navigation bar
 * insets as padding. It also paints the status bar with the background color and binds view-model
 * LiveData to the swipe spinner and both adapters. onResume repaints that status bar color and
 * onPause restores the scrim color, so the change lasts only while this screen is in front.
 */
package nu.veldezo.event_core.feature.events_list

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import app.binding.viewBinding
import app.event.profile.ChatMessageRepository
import app.eventoverview.EventsAdapter
import androidx.navigation.fragment.navArgs as createFragmentState
import app.profile.SpacingItemDecoration
import app.util.getAttrColor
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import eventfilter2.EventFilterViewModel
import eventfilter2.PlaceholderAdapter
import nu.veldezo.event_core.databinding.FragmentEventsListBinding

@AndroidEntryPoint
class EventsListFragment : Hilt_EventsListFragment() {
  private val binding by viewBinding(FragmentEventsListBinding::bind) {}
  internal val vm by viewModels<EventFilterViewModel>()
  private val args by createFragmentState<EventsListFragmentArgs>()

  /**
   * Created together with the fragment, but vm is read only inside the click lambdas. The update
   * click re-requests the source, and the trailing lambda clears all filters.
   */
  private val placeholderAdapter = PlaceholderAdapter(
    isInDialog = false,
    onUpdateClick = {
      vm.updateSource()
    },
    null
  ) {
    vm.clearFilters()
  }

  private val eventsAdapter = EventsAdapter { event ->
    vm.onEventClick(event)
  }

  override fun onResume() {
    super.onResume()

    // When returning to this fragment, apply the background-colored status bar again
    requireActivity().run {
      // Reapplied here because onPause switches the bar to the scrim color each time the screen is
      // left.
      window.statusBarColor =
        getAttrColor(R.attr.backgroundColor, binding.root)
    }
  }

  /**
   * This undoes the background-colored status bar set in onViewCreated and onResume, so other
   * screens get the scrim color back.
   */
  override fun onPause() {
    super.onPause()

    // When leaving this fragment, restore the status bar to its scrim color
    requireActivity().run {
      window.statusBarColor = requireContext().getColor(R.color.status_bar_color_scrim)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Track the screen view
    vm.roleSelectionTracker.analytics.log(
      F0("event_overview_view", ChatMessageRepository.VIEW)
    )

    // Pads the top by the status bar height so the content starts below the bar.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
      root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
      insets
    }
    // Pads the bottom of the placeholder list by the navigation bar height so its last item is not
    // hidden behind the bar.
    ViewCompat.setOnApplyWindowInsetsListener(binding.placeholderRecyclerView) { list, insets ->
      list.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
      insets
    }

    // Update status bar color
    requireActivity().run {
      window.statusBarColor =
        getAttrColor(R.attr.backgroundColor, binding.root)
    }

    binding.swipeRefresh.setColorSchemeColors(
      getAttrColor(com.davemorrissey.labs.subscaleview.R.attr.colorPrimary, binding.swipeRefresh)
    )
    binding.swipeRefresh.setOnRefreshListener {
      vm.updateSource()
    }

    binding.recyclerView.run {
      addItemDecoration(SpacingItemDecoration(R.dimen.spacing_general_small, 1))
      adapter = eventsAdapter
      // Reaching the list's end loads the next page.
      addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
          // A list that cannot scroll further down has reached its end. onScrolled also fires for
          // each scroll step and after layout, so loadNextPage can be called several times while
          // the list sits at its end.
          if (!recyclerView.canScrollVertically(1)) vm.loadNextPage()
        }
      })
    }

    binding.placeholderRecyclerView.adapter = placeholderAdapter

    vm.isLoading.observe(viewLifecycleOwner) {
      // The refresh spinner mirrors isLoading whether or not the user pulled to refresh.
      binding.swipeRefresh.isRefreshing = it
    }
    vm.events.observe(viewLifecycleOwner) {
      eventsAdapter.submitList(it)
    }
    vm.placeholders.observe(viewLifecycleOwner) {
      placeholderAdapter.submitList(it)
    }
  }
}
