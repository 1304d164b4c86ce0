/*
 * Handles the results of several launchers owned by ProfileSetupImageFragment, with kind choosing
 * which result type is expected. Kind 0 starts the camera or asks for the camera permission, kinds
 * 2 and 3 crop the taken or picked image, and other kinds read the crop result and start
 * CroppedImageJob on the view model. The same class also turns window insets into margins on the
 * screen's content view.
 */
package app.profile.setup

import android.Manifest
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat as B0_2
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import com.canhub.cropper.CropImage
import fragments.hasCameraPermission
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

// Activity result and window insets callbacks of the profile image setup screen.
class ProfileImageCallback(val fragment: ProfileSetupImageFragment,
                           val kind: Int) : ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {

    /**
     * The type of o depends on kind, so pairing a kind with another launcher's result throws
     * ClassCastException.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                val result = o as Boolean
                val fragment = fragment
                // A false result does nothing. A true one either launches the camera with the
                // photo Uri or first requests the permission.
                if (result) {
                    if (fragment.hasCameraPermission) {
                        fragment.takePictureLauncher.launch(fragment.photoUri.value)
                    } else {
                        fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
                return
            }

            2 -> {
                val result = o as Boolean
                val fragment = fragment
                if (result) {
                    // The photo Uri held by the fragment is cropped, not a value from the result.
                    fragment.cropImage(fragment.photoUri.value)
                }
                return
            }

            3 -> {
                val uri = o as Uri?
                val fragment = fragment
                // A null Uri is ignored and nothing is cropped.
                uri?.let {
                    fragment.cropImage(it)
                }
                return
            }

            else -> {
                val result = o as ActivityResult
                val fragment = fragment
                // Any result code other than -1 ends the handling here.
                if (result.resultCode != -1) return
                // Missing data, a missing extra or a null uriContent all return early, so the job
                // starts only with a real cropped Uri.
                val inputImageUri = result.data?.let {
                    IntentCompat.getParcelableExtra(it, "CROP_IMAGE_EXTRA_RESULT", CropImage.ActivityResult::class.java)
                }?.uriContent ?: return
                val args = fragment.viewModel
                // The job runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                args.viewModelScope.launch(block = CroppedImageJob(args, inputImageUri))
                return
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        b0Compat: B0_2,
    ): B0_2 {
        // Apply the window insets as margins on the content view.
        val insets = b0Compat.getInsets(519)
        val content = fragment.binding.content
        // All four margins are overwritten on each call, so the values from earlier insets are
        // replaced rather than added to.
        content.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = insets.left
            rightMargin = insets.right
            topMargin = insets.top
            bottomMargin = insets.bottom
        }
        // The insets are passed on unchanged rather than consumed.
        return b0Compat
    }
}
