/*
 * Lists races in a bottom sheet. The adapter holds callbacks for going back and for picking a
 * race. Each view gets the adapter, the selected race id and every new races list, and the exit
 * LiveData triggers a third callback.
 */
package nu.veldezo.event_core.feature.race_list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import common.BindingReleaseCallback
import common.viewBinding
import state.createFragmentState
import observers.ObserverAdapter
import racelist.RaceListAdapter
import racelist.RaceListBindingFunction
import racelist.RaceListCallback
import racelist.RaceListViewModel

class RaceListBottomSheetFragment : Hilt_RaceListBottomSheetFragment() {

    private val binding by viewBinding(RaceListBindingFunction, BindingReleaseCallback(20))
    private val viewModel: RaceListViewModel by viewModels()

    private val fragmentState = createFragmentState()

    /**
     * The adapter is a field, so it outlives each view, and onViewCreated reattaches it to the new
     * RecyclerView.
     */
    private val adapter = RaceListAdapter(
        onGoBackClicked = RaceListCallback(this, 0),
        onRaceItemClicked = RaceListCallback(this, 1),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        // This is set before races is observed, so the selection is in place when the first list
        // is submitted.
        adapter.selectedRaceId = viewModel.selectedRaceId
        viewModel.races.observe(viewLifecycleOwner) { adapter.submitList(it) }

        viewModel.exit.observe(viewLifecycleOwner, ObserverAdapter(RaceListCallback(this, 2), 11))
    }
}
