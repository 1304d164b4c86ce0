package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Updates the profile's privacy flag while showing the loading state.
 */
fun SettingsViewModel.applyPrivacyFlag(value: Boolean) {
    viewModelScope.launch {
        isLoading.value = true
        // The result goes through the same handling as the other profile updates.
        val result = profileRepository.setPrivacyFlag(value)
        handleProfileResult(result)
        // The 200 ms pause keeps the loading state visible after fast responses.
        delay(200)
        isLoading.value = false
    }
}
