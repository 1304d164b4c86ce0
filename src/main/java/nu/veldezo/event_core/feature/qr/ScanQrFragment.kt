package nu.veldezo.event_core.feature.qr

import app.profile.setup.FragmentCallbackAdapter
import app.profile.UiChangeObserver
import app.bridge.ClickDispatcher
import app.profile.ProfileDialogClickListener

import app.fragment.FragmentActionLambda
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import bindings.ViewBindingCallback
import com.mylaps.eventapp.kennedymarssomeren.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as GpsPopupBuilder
import util.observeEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import extensions.createFragmentState
import fragments.hasCameraPermission
import qrscan.ScanQrBindingFactory
import qrscan.ScanQrListener
import app.qrscan.QrScanViewModel as ScanQrViewModel
import app.qrscan.QrScanState
import app.scan.ScanResultCallback
import app.event.EventHelper

/**
 * Full-screen QR scanner. The status bar is black while the scanner is shown and is reset in
 * onPause.
 */
class ScanQrFragment : Hilt_ScanQrFragment() {
    val binding by viewBinding(ScanQrBindingFactory, ViewBindingCallback(8))
    private val viewModel: ScanQrViewModel by viewModels()

    private val fragmentState = createFragmentState()

    /**
     * Registered as a field because AndroidX only allows registerForActivityResult before the
     * fragment is created. A later call throws IllegalStateException.
     */
    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ScanQrListener(fragment = this),
    )

    /**
     * One dialog serves two paths: grantPermissionAction either asks for the permission again or
     * opens the app settings. Cancel never runs that action.
     */
    private fun showPermissionRationale(
        grantPermissionAction: () -> Unit,
    ) {
        val context = requireContext()

        GpsPopupBuilder(context).apply {
            setIcon(R.drawable.ic_signal)
            setTitle(R.string.qr_code_camera_permission_rationale_title)
            setMessage(R.string.qr_code_permission_rationale_message)

            // Run the grant action once the user has read this explanation
            setPositiveButton(
                R.string.gps_tracking_permission_rationale_grant,
                ProfileDialogClickListener(grantPermissionAction)
            )

            setNegativeButton(
                context.getString(R.string.general_cancel),
                // Without the camera the scanner is of no use: cancel leaves it.
                ProfileDialogClickListener(5, this@ScanQrFragment)
            )
        }.show()
    }

    private fun requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Opens the system details screen for this app, where the user can grant the camera permission
     * by hand.
     */
    private fun openPermissionSettings() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with resume() in onResume, so the camera only runs while the fragment is resumed.
        binding.barcodeScanner.pause()
        // Reset the status bar to default
        requireActivity().window.statusBarColor =
            requireContext().getColor(R.color.status_bar_color_scrim)
    }

    override fun onResume() {
        super.onResume()
        // Black status bar while the scanner is shown
        requireActivity().window.statusBarColor = Color.BLACK
        binding.barcodeScanner.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Black status bar while the scanner is shown
        requireActivity().window.statusBarColor = Color.BLACK

        // Insets are applied to the root view so the scanner layout can react to the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ScanQrListener(fragment = this))

        if (!hasCameraPermission) {
            // Explain why the camera permission is needed before requesting it
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // The grant button goes through permissionLauncher, so the result reaches
                // ScanQrListener.
                showPermissionRationale(grantPermissionAction = FragmentActionLambda(0, this, ScanQrFragment::class.java, "requestCameraPermission", "requestCameraPermission()V", 0, 5) as () -> Unit)
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                val permissionPrefs = requireActivity().getPreferences(Context.MODE_PRIVATE)
                if (permissionPrefs.getBoolean("camera_permission_requested", false) &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // With no rationale to show after an earlier request and the permission still
                    // missing, the dialog leads to the app settings screen instead of a new request.
                    showPermissionRationale(grantPermissionAction = FragmentActionLambda(0, this, ScanQrFragment::class.java, "openPermissionSettings", "openPermissionSettings()V", 0, 6) as () -> Unit)
                } else {
                    permissionPrefs.edit().putBoolean("camera_permission_requested", true).apply()
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            // Scanning only starts here when the permission is already held as the view is
            // created.
            binding.barcodeScanner.decodeSingle(ScanResultCallback(fragment = this))
        }

        binding.loadingIndicator.setIndeterminateTintList(EventHelper.getPrimaryColorStateList())

        binding.retryButton.setOnClickListener(ClickDispatcher(9, this))
        binding.back.setOnClickListener { findNavController().navigateUp() }

        // All observers use viewLifecycleOwner, so they detach when the view is destroyed even if
        // the fragment stays alive.
        // The scanned participant's id goes back under the request key before navigating.
        viewModel.scanAction.observe(viewLifecycleOwner, FragmentCallbackAdapter(3, this))

        viewModel.state.observe(viewLifecycleOwner) { state ->
            // The overlay covers the camera while a scanned participant loads and after a failed
            // scan; back to SCANNING, the scanner reads the next code.
            binding.loadingOverlay.isVisible = state != QrScanState.SCANNING
            binding.loadingIndicator.isVisible = state == QrScanState.LOADING
            binding.retryButton.isVisible = state == QrScanState.FAILED
            if (state == QrScanState.SCANNING && hasCameraPermission) {
                binding.barcodeScanner.decodeSingle(ScanResultCallback(fragment = this))
            }
        }

        // A failed scan's message (UiChangeObserver kind 9).
        viewModel.event.observeEvent(viewLifecycleOwner, UiChangeObserver(9, this))
    }

}
