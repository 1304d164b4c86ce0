package app.settings

import app.main.EventSaver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Shows the loading state while the main activity's view model refreshes.
 */
fun SettingsViewModel.resumeMainActivity() {
    viewModelScope.launch {
        isLoading.value = true
        // If no main activity or view model exists, only the loading flag toggles.
        EventSaver.mainActivity?.viewModel?.refresh(false)
        isLoading.value = false
    }
}
