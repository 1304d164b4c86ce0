/*
 * Shows contact details in a bottom sheet. The dialog is set up so it never rests at a collapsed
 * height. Once the view exists, the fragment logs a view event and tints the username links, the
 * call and message icons and the spinner with the event colors. The spinner stays visible until
 * the contacts list arrives.
 */
package nu.veldezo.event_core.feature.contact

import app.analytics.AnalyticsParams
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.event.EventHelper
import app.analytics.AnalyticsEvent as F0
import app.contacts.ContactViewModel
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentContactBottomSheetBinding
import util.viewBinding

/**
 * A bottom sheet that shows contact information.
 */
@AndroidEntryPoint
class ContactBottomSheetFragment : Hilt_ContactBottomSheetFragment() {

    internal val binding by viewBinding(FragmentContactBottomSheetBinding::bind)

    private val viewModel by viewModels<ContactViewModel>()

    /**
     * The cast assumes the superclass builds a BottomSheetDialog; any other dialog type would
     * throw a ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val sheetDialog = this as com.google.android.material.bottomsheet.BottomSheetDialog

            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            sheetDialog.behavior.skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view logs the event again.
        viewModel.navigator.analytics.logEvent(F0("contact_view", AnalyticsParams(null, 3)))

        // Only animate layout changes within the content itself
        binding.contentLayout.layoutTransition.setAnimateParentHierarchy(false)

        with(binding) {
            // Set link text color
            textUsername.setLinkTextColor(EventHelper.getSecondaryColor())

            // Set icon tint
            callButton.imageTintList =
                EventHelper.getPrimaryColorStateList()
            messageButton.imageTintList =
                EventHelper.getPrimaryColorStateList()

            // Set progress bar tint
            progressBar.indeterminateTintList =
                EventHelper.getPrimaryColorStateList()
        }

        // The spinner shows only while the value is null and hides for any list, even an empty
        // one.
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            binding.progressBar.isVisible = contacts == null
        }
    }

}
