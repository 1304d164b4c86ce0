package app.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.base.BaseViewModel
import app.profile.ProfileListMapper
import app.sync.ProfileRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.ProfileRole
import prefs.EventPreferences

/**
 * Exposes the profile repository so setup coroutines can read and update it.
 */
class ProfileSetupViewModel(handle: SavedStateHandle, val profileRepository: ProfileRepository) : BaseViewModel() {
    /** The image page (ProfileSetupImageFragment): the stored role, and the chosen picture's uri once cropped. */
    val role = MutableLiveData<ProfileRole?>(EventPreferences.loadRole())
    val nameText = MutableLiveData<String?>(null)

    /** The image page's texts (string ids, SetupTextUpdater): before and after a picture was chosen. */
    @Suppress("UNCHECKED_CAST")
    val titleText: LiveData<Int?> = nameText.map(ProfileListMapper(7) as (String?) -> Int?)
    /** Only before a picture is chosen (ProfileListMapper kind 8); then SetupTextUpdater empties it. */
    @Suppress("UNCHECKED_CAST")
    val descriptionText: LiveData<Int?> = nameText.map(ProfileListMapper(8) as (String?) -> Int?)
    val photoButtonText: LiveData<Int?> = nameText.map { if (it == null) R.string.profile_setup_image_add else R.string.profile_setup_image_change }
    val nextButtonText: LiveData<Int?> = nameText.map { if (it == null) R.string.profile_setup_image_skip else R.string.general_next }
}
