package app.settingsstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.event.EventHelper
import app.sync.SettingsRepository
import base.BaseViewModel
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * A view model of the onboarding screens that keeps the device's settings repository and the
 * screen's arguments. The anonymous-name page (OnboardingAnonymousNameFragment) types the first
 * name into name; next is enabled once it holds more than blanks.
 */
class SettingsStateViewModel(
    val savedStateHandle: SavedStateHandle,
    val settingsRepository: SettingsRepository,
) : BaseViewModel() {

    /** The first name as typed, kept in the saved state so it outlives the process. */
    val name = InputState(savedStateHandle.getLiveData(KEY_NAME, ""))

    val isNextEnabled: LiveData<Boolean> = name.state.map { it.isNotBlank() }

    /** Whether the field held a name once; the empty page at the start shows no error. */
    private var typed = false

    /** The error under the name field: shown when a name typed before has been cleared again. */
    val errorMessage: LiveData<String?> = name.state.map { text ->
        if (text.isNotBlank()) typed = true
        if (typed && text.isBlank()) EventHelper.application.getString(R.string.onboarding_name_required) else null
    }

    private companion object {
        const val KEY_NAME = "first_name"
    }
}
