package app.settings

import Dc.EventSaver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Shows the loading state while the main activity's view model refreshes.
 */
fun SettingsViewModel.resumeMainActivity() {
    viewModelScope.launch {
        isLoading.k(true)
        // If no main activity or view model exists, only the loading flag toggles.
        EventSaver.mainActivity?.viewModel?.refresh(false)
        isLoading.k(false)
    }
}
