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
import pg.SponsorListAdapter
import pg.SponsorListBinder
import pg.SponsorListClickHandler
import pg.SponsorViewModel
import app.event.EventHelper

/**
 * Fragment used to show the partner list
 */
@AndroidEntryPoint
class SponsorListBottomSheetFragment : Hilt_SponsorListBottomSheetFragment() {

    val binding by viewBinding(SponsorListBinder.INSTANCE)
    val viewModel by viewModels<SponsorViewModel>()
    /**
     * Created with the fragment, so the same adapter is reattached when the view is recreated. The
     * click handler reads viewModel only when a sponsor is tapped.
     */
    val adapter = SponsorListAdapter(SponsorListClickHandler(this, 0))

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

        binding.loader.indeterminateTintList = EventHelper.primaryColorStateList

        binding.sponsorRecycler.adapter = adapter

        // Every emission replaces the whole category list.
        viewModel.categories.observe(viewLifecycleOwner, SponsorListClickHandler(this, 1)::invoke)
    }
}
