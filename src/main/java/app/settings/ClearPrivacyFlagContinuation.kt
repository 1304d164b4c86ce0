/*
 * Sends a settings update with "is_private" set to false, passes the result to
 * handleProfileResult, and keeps isLoading true until 200 ms after that.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets the profile's privacy flag to false.
 */
fun SettingsViewModel.clearPrivacyFlag() {
    viewModelScope.launch {
        isLoading.value = true
        val result = profileRepository.updateSettings(
            mapOf("is_private" to false)
        )
        handleProfileResult(result)
        delay(200)
        isLoading.value = false
    }
}
