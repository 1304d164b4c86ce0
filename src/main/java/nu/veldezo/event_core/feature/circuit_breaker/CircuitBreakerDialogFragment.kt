package nu.veldezo.event_core.feature.circuit_breaker

import app.analytics.AnalyticsParams
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.bridge.CountdownViewModel
import app.event.EventHelper
import app.analytics.AnalyticsEvent as F0
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState as EventViewModel
import nu.veldezo.event_core.databinding.FragmentCircuitBreakerDialogBinding
import app.ui.CardOutlineProvider
import util.viewBinding

/**
 * A dialog that can't be cancelled and shows a countdown.
 */
@AndroidEntryPoint
class CircuitBreakerDialogFragment : Hilt_CircuitBreakerDialogFragment() {

    val binding by viewBinding(FragmentCircuitBreakerDialogBinding::bind)

    private val circuitBreakerViewModel by viewModels<CountdownViewModel>()
    internal val eventViewModel by activityViewModels<EventViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clip the view to a custom outline
        view.clipToOutline = true
        view.outlineProvider = CardOutlineProvider(1, view)

        // Logged on every view creation, so a recreated view logs again.
        circuitBreakerViewModel.firebaseManager.analytics.logEvent(
            F0("circuit_breaker_view", AnalyticsParams(null, 3))
        )

        // Disable cancelling by clicking outside the modal or pressing the back button
        isCancelable = false

        // Colors are read once here and do not follow later changes.
        binding.progress.indeterminateTintList = EventHelper.getPrimaryColorStateList()
        binding.iconBackground.backgroundTintList = EventHelper.getPrimaryColorStateList()
        binding.icon.imageTintList = EventHelper.getPrimaryColorStateList()

        // With cancelling disabled, the live signal is the only way this code closes the dialog;
        // this button closes the app.
        binding.closeAppButton.setOnClickListener {
            requireActivity().finish()
        }

        // Whenever the countdown updates, show the remaining time
        circuitBreakerViewModel.countdown(circuitBreakerViewModel.startTime)
            .observe(viewLifecycleOwner) { countdown ->
                binding.progress.isVisible = countdown == null
                // A null countdown shows the spinner and clears the text.
                binding.countdown.text = countdown
            }

        // Dismiss this dialog when the event is live
        circuitBreakerViewModel.isLive.observe(viewLifecycleOwner) { isLive ->
            if (isLive == true) {
                // A null or false value keeps the dialog open; only true closes it.
                dismiss()
            }
        }
    }

}
