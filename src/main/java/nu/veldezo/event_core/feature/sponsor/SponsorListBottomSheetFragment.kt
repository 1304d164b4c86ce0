package nu.veldezo.event_core.feature.sponsor

import app.analytics.AnalyticsParams
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import util.viewBinding
import nu.veldezo.event_core.databinding.FragmentSponsorListBottomSheetBinding
import sponsor.SponsorListAdapter
import pg.SponsorViewModel
import app.event.EventHelper

/**
 * Fragment used to show the partner list
 */
@AndroidEntryPoint
class SponsorListBottomSheetFragment : Hilt_SponsorListBottomSheetFragment() {

    private val binding by viewBinding(FragmentSponsorListBottomSheetBinding::bind)
    private val viewModel by viewModels<SponsorViewModel>()
    /**
     * Created with the fragment, so the same adapter is reattached when the view is recreated. The
     * click lambda reads viewModel only when a sponsor is tapped.
     */
    private val adapter = SponsorListAdapter { sponsor -> viewModel.openSponsor(sponsor) }

    /**
     * Shown fully expanded. With skipCollapsed, dragging down dismisses the sheet instead of
     * collapsing it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tracker = viewModel.analyticsTracker
        // Logged on every view creation.
        tracker.analytics.logEvent(F0("partners_view", AnalyticsParams(null, 3)))

        // Limits layout animation to the container. This needs a LayoutTransition set on the
        // container in the layout.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.progress.indeterminateTintList = EventHelper.primaryColorStateList

        binding.sponsorList.adapter = adapter

        // Every state emission replaces the whole sponsor list.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.sponsors)
        }
    }
}
