package fragments

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Whether the app holds the camera permission (the QR scanner's camera needs it). */
val Fragment.hasCameraPermission: Boolean
    get() = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED
