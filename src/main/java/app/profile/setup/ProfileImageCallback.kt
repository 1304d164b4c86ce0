package app.profile.setup

import android.Manifest
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import n2.B0_2
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import permissions.PermissionChecks

// Activity result and window insets callbacks of the profile image setup screen.
class ProfileImageCallback(val fragment: ProfileSetupImageFragment,
                           val kind: Int) : l.b_2<Any?>, n2.y_2 {

    /**
     * Kind 0 handles a Boolean that allows taking a photo, 2 the photo result, 3 a picked image,
     * and every other kind a crop result.
     */
    override fun l(o: Any?) {
        when (kind) {
            0 -> {
                val result = o as Boolean
                val fragment = fragment
                if (result) {
                    // Without camera permission the permission request is started instead, and the
                    // picture is not taken.
                    if (PermissionChecks.hasCameraPermission(fragment)) {
                        fragment.takePictureLauncher.a(fragment.photoUri.value)
                    } else {
                        fragment.cameraPermissionLauncher.a(Manifest.permission.CAMERA)
                    }
                }
                return
            }

            2 -> {
                val result = o as Boolean
                val fragment = fragment
                if (result) {
                    // The picture was written to photoUri, so that same URI is cropped.
                    fragment.cropImage(fragment.photoUri.value)
                }
                return
            }

            3 -> {
                val uri = o as Uri?
                val fragment = fragment
                // A null URI means no image was returned, so nothing is cropped.
                uri?.let {
                    fragment.cropImage(it)
                }
                return
            }

            else -> {
                val result = o as l.a_2
                val fragment = fragment
                // Any result code other than -1 is ignored.
                if (result.a != -1) return
                val inputImageUri =
                    result.b?.getParcelableExtra<H4.i_2>("CROP_IMAGE_EXTRA_RESULT")?.b
                        ?: return
                val args = fragment.viewModel
                // The upload runs in the view model's scope, so it is not tied to this fragment's
                // lifecycle.
                Kd.z_2.A(
                    androidx.lifecycle.s0_2.l(args),
                    null,
                    null,
                    CroppedImageJob(args, inputImageUri, null),
                    3,
                )
                return
            }
        }
    }

    override fun s(
        view: View,
        b0Compat: B0_2,
    ): B0_2 {
        // Apply the window insets as margins on the content view.
        val insets = b0Compat.a.f(519)
        val content = fragment.binding.content
        content.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = insets.a
            rightMargin = insets.c
            topMargin = insets.b
            bottomMargin = insets.d
        }
        // The same insets object is returned, so it is passed on unchanged.
        return b0Compat
    }
}
