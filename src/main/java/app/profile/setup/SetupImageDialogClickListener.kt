package app.profile.setup

import android.Manifest
import android.content.DialogInterface
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

/**
 * The image page's source dialog buttons (written from SetupImageDialogProvider kind 0): kind 0 takes
 * a photo (the camera permission first; ProfileImageCallback kind 0 then opens the camera), 1 picks
 * an image from the gallery.
 */
class SetupImageDialogClickListener(private val fragment: ProfileSetupImageFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            else -> fragment.pickImageLauncher.launch("image/*")
        }
    }
}
