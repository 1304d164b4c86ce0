/*
 * Shows one share-result page as Compose content and listens for the "shareEventOverlay" fragment
 * result. The view model is scoped to the activity, so its state is shared with the other
 * fragments there that use WidgetViewModel. The listener is registered on the activity's fragment
 * manager but tied to this view's lifecycle, so it stops when the view is destroyed.
 */
package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.transport.callback.CallbackAdapter
import app.widget.WidgetViewModel
import app.fragment.ScreenContentLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy

class ScreenSlideShareResultEventFragment : Fragment() {

    val viewModel by activityViewModels<WidgetViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed when the view's lifecycle owner is destroyed, not when the
        // view is detached from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ScreenContentLambda(9, this@ScreenSlideShareResultEventFragment).invoke(currentComposer, 0)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Listen for the result of the share event overlay
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "shareEventOverlay", viewLifecycleOwner, CallbackAdapter(21, this)
        )
    }
}
