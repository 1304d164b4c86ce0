/*
 * Hosts a Compose screen for a weather forecast in a bottom sheet dialog that opens fully
 * expanded. The fragment provides itself as the ViewModelStoreOwner to the composition.
 * Composables that ask for a view model therefore share the fragment-scoped WeatherDetailViewModel
 * created by viewModels(). The composition is torn down with the fragment's view tree, not with
 * the fragment.
 */
package nu.veldezo.event_core.feature.weather

import app.fragment.ScreenContentLambda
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
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.weather.WeatherDetailViewModel
import forecast.WeatherForecastBottomSheetArgs
import navigation.marathonFragmentNavigator

@AndroidEntryPoint
class WeatherForecastBottomSheet : Hilt_WeatherForecastBottomSheet() {

    /**
     * Kept as a Lazy, so the view model is created on the first access of viewModel and not at
     * construction.
     */
    val viewModelLazy: Lazy<WeatherDetailViewModel> = viewModels()
    val viewModel: WeatherDetailViewModel get() = viewModelLazy.value

    private val navigator = marathonFragmentNavigator()
    /**
     * Reading the value throws if the fragment has no arguments bundle, so access it only once the
     * navigation arguments are set.
     */
    val argsLazy: Lazy<WeatherForecastBottomSheetArgs> = navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            // With isFitToContents off, the expanded sheet takes the full parent height instead of
            // the content height. The peek height of 50 is in pixels.
            isFitToContents = false
            peekHeight = 50
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle owner is destroyed, so the
        // composition follows the fragment view and is rebuilt with it.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides this@WeatherForecastBottomSheet) {
                // ScreenContentLambda kind 19 themes the forecast of the view model's state (ContentLambda kind 14).
                ScreenContentLambda(19, this@WeatherForecastBottomSheet).invoke(currentComposer, 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
