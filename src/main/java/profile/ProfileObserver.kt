package profile

import android.util.Base64
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.jsoncache.JsonCacheViewModel
import coil.load
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment

/**
 * The own profile's observers of the profile screens; kind selects the screen, with the kinds of
 * the shared observer in app/profile/UiChangeObserver.kt (the same kinds and bodies): 4 the
 * profile QR sheet (target ProfileQrBottomSheetFragment). A null profile changes nothing.
 */
class ProfileObserver(private val kind: Int, private val target: Any) : Observer<Profile?> {

    override fun onChanged(value: Profile?) {
        val profile = value ?: return
        when (kind) {
            4 -> showQrProfile(target as ProfileQrBottomSheetFragment, profile)
            else -> throw IllegalArgumentException("Unknown profile observer kind $kind")
        }
    }

    private fun showQrProfile(fragment: ProfileQrBottomSheetFragment, profile: Profile) {
        val binding = fragment.binding

        // Avatar
        profile.avatarUrl?.let {
            binding.avatar.load(it)
            binding.initials.isVisible = false
        }

        binding.initials.text = profile.initials()
        binding.name.text = profile.getName()

        // Setup the privacy information
        if (profile.isPrivate == true) {
            binding.privacyIcon.setImageResource(R.drawable.ic_eye_private_profile)
            binding.privacyLabel.text = fragment.getString(R.string.profile_qr_private)
        } else {
            binding.privacyIcon.setImageResource(R.drawable.ic_eye_public_profile)
            binding.privacyLabel.text = fragment.getString(R.string.profile_qr_public)
        }

        // The description depends on whether a pin code exists, not on isPrivate. The pin code is
        // inserted into the private text.
        val pinCode = profile.pinCode
        binding.privacyDescription.text = if (pinCode == null) {
            fragment.getString(R.string.profile_qr_public_description)
        } else {
            fragment.getString(R.string.profile_qr_private_description, pinCode)
        }

        // The sheet's own view model (the instance its viewModels() delegate made).
        val viewModel = ViewModelProvider(fragment)[JsonCacheViewModel::class.java]

        // A profile without a participant is encoded as participant id -1, so the QR payload
        // always carries a number. The payload is the Moshi JSON of ProfileQr as UTF-8, in Base64
        // on one line (NO_WRAP).
        val participantId = profile.participant?.id ?: -1L
        val json = viewModel.moshi.adapter(ProfileQr::class.java).toJson(ProfileQr(pinCode, participantId))
        val data = String(Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)

        // Generation runs in viewModelScope and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.generateQrCode(data) }
    }
}
