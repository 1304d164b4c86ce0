package handlers

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import app.profile.setup.GpsRequestGranted
import app.profile.setup.GpsRequestResult
import app.profile.setup.GpsRequestStatus
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment

/**
 * A screen's state observer; kind selects the screen: 1 the profile QR sheet's generated QR image
 * (target ProfileQrBottomSheetFragment): the spinner gives way to the image, or to nothing when
 * the code could not be drawn; 3 the setup GPS page's request (app.profile.ClickDispatcher kind 3):
 * location off opens the location settings, a missing permission asks for it, and both in place
 * move the setup on.
 */
class StateHandler(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val binding = (target as ProfileQrBottomSheetFragment).binding
                binding.progress.isVisible = false
                binding.qrCode.setImageBitmap(value as Bitmap?)
                binding.qrCode.isVisible = value != null
            }

            3 -> {
                val fragment = target as ProfileSetupGpsFragment
                when (value as GpsRequestResult) {
                    GpsRequestStatus.LocationDisabled -> fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    GpsRequestStatus.PermissionDenied -> fragment.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    GpsRequestGranted -> fragment.profileSetupViewModel.advancePage(fragment.isLastPage)
                }
            }

            else -> throw IllegalArgumentException("Unknown state handler kind $kind")
        }
    }
}
