/*
 * Explains rankings in a bottom sheet that opens fully expanded. When the view is created, its
 * icons, badges and the "Got it" button are tinted with the event colours and the button gets a
 * click listener.
 */
package nu.veldezo.event_core.feature.ranking

import app.bridge.ClickDispatcher
import android.app.Dialog
import android.os.Bundle
import android.view.View
import bindings.ViewBindingCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import ranking.RankingInfoBindingFunction
import app.event.EventHelper

class RankingInfoBottomSheetFragment : Hilt_RankingInfoBottomSheetFragment() {
    private val binding by viewBinding(RankingInfoBindingFunction, ViewBindingCallback(8))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expand to full height
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Layout changes inside the wrapper animate only the wrapper, not its parent views.
        collapsingWrapper.layoutTransition.setAnimateParentHierarchy(false)

        fragment10.icon.imageTintList = EventHelper.getPrimaryColorStateList()
        // The tablet variant of this icon uses the secondary colour. Every other tinted view here
        // uses the primary colour.
        fragment10Tablet.icon.imageTintList = EventHelper.getSecondaryColorStateList()
        scoringSign.backgroundTintList = EventHelper.getPrimaryColorStateList()
        fragment30.imageTintList = EventHelper.getPrimaryColorStateList()
        familyDivider.imageTintList = EventHelper.getPrimaryColorStateList()
        customName.backgroundTintList = EventHelper.getPrimaryColorStateList()
        transfer.imageTintList = EventHelper.getPrimaryColorStateList()
        gotIt.setTextColor(EventHelper.getPrimaryColor())
        gotIt.setOnClickListener(ClickDispatcher(10, this@RankingInfoBottomSheetFragment))
    }

    /** "Got it": closes the sheet (the click listener's case 10 calls it). */
    fun dismissSheet() {
        dismiss()
    }
}
