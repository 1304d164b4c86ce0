/*
 * Shows a QR bottom sheet that opens fully expanded and logs an analytics event whenever its view
 * is created. It tints its icons and buttons with EventHelper's primary color and closes from
 * either of its two buttons. It observes the activity-scoped EventState profile through
 * UiChangeObserver. It also observes copyEvents from its own fragment-scoped view model through
 * StateHandler, with both observers bound to the view lifecycle.
 */
package nu.veldezo.event_core.feature.profile.qr

import app.analytics.AnalyticsParams as EventProperties
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEvent as F0
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog as d_2
import app.eventstate.EventState as EventViewModel
import handlers.StateHandler
import app.listeners.DispatchListener
import insets.InsetsListener
import androidx.core.view.ViewCompat
import navigation.navControllerLazy
import nu.veldezo.event_core.databinding.FragmentProfileQrBottomSheetBinding
import app.profile.UiChangeObserver
import app.jsoncache.JsonCacheViewModel as QrBottomSheetViewModel
import app.event.EventHelper
import util.viewBinding

@AndroidEntryPoint
class ProfileQrBottomSheetFragment : Hilt_ProfileQrBottomSheetFragment() {

    val binding by viewBinding(FragmentProfileQrBottomSheetBinding::bind)
    val viewModel by viewModels<QrBottomSheetViewModel>()
    private val eventViewModel by activityViewModels<EventViewModel>()
    private val navController by navControllerLazy(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as d_2
        // With skipCollapsed and STATE_EXPANDED together, the sheet opens at full height, and
        // dragging it down hides it instead of stopping at a collapsed peek height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val analytics = viewModel.analytics
        // Because this runs in onViewCreated, a view recreated after a configuration change logs
        // show_qr_view again.
        analytics.client.log(F0("show_qr_view", EventProperties(null, 3)))

        // Keeps the buttons' LayoutTransition inside the buttons container, so buttons appearing
        // or disappearing do not also animate the parent views up the hierarchy.
        binding.buttons.layoutTransition.apply {
            setAnimateParentHierarchy(false)
        }

        // The content and the scroll view each get their own insets listener, so the insets are
        // handled at two levels of the hierarchy.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollContent, DispatchListener(5, this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView, InsetsListener(2))

        binding.lock.imageTintList = EventHelper.getPrimaryColorStateList()
        binding.lockAlert.imageTintList = EventHelper.getPrimaryColorStateList()
        binding.info.imageTintList = EventHelper.getPrimaryColorStateList()
        binding.imageView.imageTintList = EventHelper.getPrimaryColorStateList()

        binding.done.iconTint = EventHelper.getPrimaryColorStateList()
        binding.done.setTextColor(EventHelper.getPrimaryColor())
        // Done and cancel both only dismiss the sheet; done alone carries the primary-color tint.
        binding.done.setOnClickListener {
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.progress.indeterminateTintList = EventHelper.getPrimaryColorStateList()

        // Observe the view models
        eventViewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(4, this))
        viewModel.copyEvents.observe(viewLifecycleOwner, StateHandler(1, this))
    }
}
