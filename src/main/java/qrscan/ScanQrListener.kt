package qrscan

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import app.scan.ScanResultCallback
import nu.veldezo.event_core.feature.qr.ScanQrFragment

/**
 * Activity result callback and window insets listener for [ScanQrFragment].
 */
class ScanQrListener(val fragment: ScanQrFragment) : ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener {
    /**
     * True starts the scanner with a callback to the fragment; false closes the permission helper.
     */
    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.binding.barcodeScanner.decodeSingle(ScanResultCallback(fragment))
        } else {
            // Without the camera the scanner is of no use, so the screen closes.
            fragment.findNavController().navigateUp()
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets for the type mask 519
        val innerPadding = insets.getInsets(519)

        // Apply the insets as margins of the content
        fragment.binding.content.updateLayoutParams<MarginLayoutParams> {
            // Only left, right and top follow the insets; the bottom margin is left as it is.
            leftMargin = innerPadding.left
            rightMargin = innerPadding.right
            topMargin = innerPadding.top
        }
        // The insets are returned unconsumed, so other listeners still receive them.
        return insets
    }
}
