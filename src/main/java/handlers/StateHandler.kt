package handlers

import android.graphics.Bitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.profile.ClickDispatcher
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment

/**
 * A screen's state observer; kind selects the screen: 1 the profile QR sheet's generated QR image
 * (target ProfileQrBottomSheetFragment): the spinner gives way to the image, or to nothing when
 * the code could not be drawn; 3 the setup GPS page's request, handed to app.profile.ClickDispatcher
 * kind 3 (location off opens the location settings, a missing permission asks for it, and both in
 * place move the setup on).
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

            // The GPS request's outcome goes to the shared click dispatcher's case.
            3 -> ClickDispatcher(3, value, target).onClick(null)

            else -> throw IllegalArgumentException("Unknown state handler kind $kind")
        }
    }
}
