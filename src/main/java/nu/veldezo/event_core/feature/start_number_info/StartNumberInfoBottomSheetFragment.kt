/*
 * Shows start-number information in a bottom sheet that opens fully expanded and, since collapsing
 * is skipped, hides straight from expanded when dragged down; links in its text use the event's
 * secondary color.
 */
package nu.veldezo.event_core.feature.start_number_info

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventHelper
import nu.veldezo.event_core.databinding.FragmentStartNumberInfoBottomSheetBinding
import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class StartNumberInfoBottomSheetFragment : Hilt_StartNumberInfoBottomSheetFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The layout must give this container a LayoutTransition. Turning off parent animation
            // keeps its size changes from animating the sheet around it.
            containerStartNumberInfo.layoutTransition.setAnimateParentHierarchy(false)
            textViewStartNumberInfo.setLinkTextColor(EventHelper.getSecondaryColor())
        }
    }

    /**
     * Bound to the fragment's inflated view, so it is only valid while that view exists.
     */
    private val binding: FragmentStartNumberInfoBottomSheetBinding by viewBinding(FragmentStartNumberInfoBottomSheetBinding::bind)
}
