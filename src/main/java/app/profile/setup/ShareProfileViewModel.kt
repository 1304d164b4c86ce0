package app.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.sync.ProfileRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.dataOrNull
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.Resource

/**
 * The profile setup's share-profile page's view model (ProfileSetupShareProfileFragment's
 * ProfileSetupShareProfileViewModel), over the user's profile with the page's arguments: saving
 * shares the profile (no longer private, as ProfileCheckCoroutine does); a saved profile is handed
 * to the page, a failed save nothing.
 */
class ShareProfileViewModel(
    val savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel() {
    private val _profileSetup = SingleEventLiveData<Resource<Profile>>()
    val profileSetup: LiveData<Resource<Profile>> = _profileSetup

    @Suppress("UNUSED_PARAMETER")
    fun save(eventId: Long, startNumberId: Long) {
        viewModelScope.launch {
            profileRepository.updateProfile(mapOf("is_private" to false)).dataOrNull()?.let { _profileSetup.value = Resource.Success(it) }
        }
    }
}
