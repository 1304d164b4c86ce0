/*
 * Bottom sheet that lists the event's programs. ProgramViewModel.programs feeds the
 * ProgramAdapter, and tapping an entry navigates to its detail screen with that entry as the
 * argument. The sheet can be swiped down to dismiss.
 */
package nu.veldezo.event_core.feature.program

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.bottomsheet.BottomSheetDialog
import nu.veldezo.event_core.databinding.FragmentProgramBottomSheetBinding
import app.analytics.AnalyticsParams
import program.ProgramAdapter
import program.ProgramViewModel
import shared.fragmentViewModel
import app.event.EventHelper
import common.viewBinding

/**
 * Fragment displaying the event's programs
 */
class ProgramBottomSheetFragment : Hilt_ProgramBottomSheetFragment() {

    private val binding by viewBinding(FragmentProgramBottomSheetBinding::bind) { }
    private val viewModel by viewModels<ProgramViewModel>()

    private val fragmentViewModel by fragmentViewModel()

    // Programs
    private val adapter: ProgramAdapter = ProgramAdapter(this) {
        // The nav controller is looked up only when an item is tapped. The tapped item is passed
        // to the detail destination through the generated action.
        findNavController().navigate(
            ProgramBottomSheetFragmentDirections.actionProfileToProgramDetail(it)
        )
    }

    /**
     * Only hiding is enabled here, so the sheet keeps its default opening state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Allow swiping down to dismiss
            behavior.apply {
                isHideable = true
            }
        }
    }

    /**
     * Setup views and observers
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.tracker.analytics.logEvent(F0("program_view", AnalyticsParams()))

        // Don't animate the parent hierarchy on layout transitions
        binding.content.layoutTransition.setAnimateParentHierarchy(false)

        // Spinner tinted with the event's primary colour.
        binding.progress.indeterminateTintList = EventHelper.getPrimaryColorStateList()

        binding.list.adapter = adapter

        viewModel.programs.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list; the adapter works out the changes itself.
            adapter.submitList(it)
        }
    }
}
