/*
 * Shows the event filter as a bottom-sheet dialog whose rows come from a FilterAdapter built over
 * the configured sports and filter items. Each row change is passed to the view model's filter.
 * View-model LiveData drives the loading spinner, a FilterListener and full list refreshes. All
 * observers are bound to the view lifecycle, so they stop when the sheet's view is destroyed.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding.viewBinding
import config.ConfigBridge
import androidx.navigation.fragment.navArgs as createFragmentState
import app.event.EventHelper.getPrimaryColorStateList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import eventfilter.EventFilterViewModel
import eventfilter.FilterAdapter
import eventfilter.FilterListener
import javax.inject.Inject
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentEventFilterBottomSheetBinding

@AndroidEntryPoint
class EventFilterBottomSheetFragment : Hilt_EventFilterBottomSheetFragment() {
  val binding by viewBinding(FragmentEventFilterBottomSheetBinding::bind) {}
  private val vm by viewModels<EventFilterViewModel>()
  val viewModel get() = vm
  val navigatorDelegate = lazyNavController()
  private val args by createFragmentState<EventFilterFragmentArgs>()

  @Inject
  lateinit var configBridge: ConfigBridge

  lateinit var adapter: FilterAdapter

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).also {
      // The cast throws ClassCastException if the superclass returns any other dialog type.
      it as BottomSheetDialog
      // Opening fully expanded and skipping the collapsed state makes a downward drag dismiss the
      // sheet instead of stopping at a peek height.
      it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
      it.behavior.skipCollapsed = true
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Keep layout change animations from propagating to the parent views
    binding.container.layoutTransition.setAnimateParentHierarchy(false)

    binding.progress.indeterminateTintList = getPrimaryColorStateList()

    binding.clearButton.setOnClickListener { _ ->
      vm.clearFilters()
    }

    binding.closeButton.setOnClickListener { _ ->
      dismiss()
    }

    // Setup adapter
    adapter =
      FilterAdapter(
        fragmentManager = childFragmentManager,
        supportedSports = configBridge.supportedSports,
        items = configBridge.filter
      ) {
        vm.filter(it)
      }
    binding.recyclerView.adapter = adapter

    // Observe view model
    vm.events.observe(viewLifecycleOwner) {
      // The spinner is visible only while the events value is null.
      binding.progress.isVisible = it == null
    }
    // The sheet's filter, as one row per offered section (FilterListener 1).
    vm.filter.observe(viewLifecycleOwner) {
      FilterListener(this, 1)(it)
    }
    vm.eventSource2.observe(viewLifecycleOwner) {
      // Any change to eventSource2 redraws every row because no changed range is known. This reads
      // the lateinit adapter, which is assigned earlier in this method.
      adapter.notifyDataSetChanged()
    }
  }
}
