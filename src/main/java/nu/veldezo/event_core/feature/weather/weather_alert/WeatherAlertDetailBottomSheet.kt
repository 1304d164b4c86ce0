/*
 * Hosts a Compose screen for weather alert details in a bottom sheet dialog that opens fully
 * expanded. The fragment creates WeatherAlertDetailViewModel through viewModels() and provides
 * itself as the ViewModelStoreOwner. View models requested inside the composition therefore
 * resolve to the same fragment-scoped instance. onViewCreated does nothing beyond the superclass
 * call.
 */
package nu.veldezo.event_core.feature.weather.weather_alert

import app.fragment.ScreenContentLambda
import app.weatheralert.WeatherAlertViewModel as WeatherAlertDetailViewModel
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherAlertDetailBottomSheet : Hilt_WeatherAlertDetailBottomSheet() {

    val viewModel: WeatherAlertDetailViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // isFitToContents stays at its default, so unlike the forecast sheet this one sizes to its
        // content. skipCollapsed makes a downward drag hide the sheet directly.
        dialog.behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    /**
     * Returns a ComposeView instead of inflating a layout, so the inflater and container go
     * unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // The composition lives as long as the fragment's view and is disposed when that view is
        // destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides this@WeatherAlertDetailBottomSheet) {
                // ScreenContentLambda's last kind themes the alerts of the view model's state (ContentLambda's last kind).
                ScreenContentLambda(21, this@WeatherAlertDetailBottomSheet).invoke(currentComposer, 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
