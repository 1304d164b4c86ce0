/*
 * Checks on every resume whether device location is on and whether fine location permission is
 * granted, and writes both into ProfileSetupGpsViewModel. That view model's gpsState is then
 * observed through StateHandler. Running the check in onResume means that returning to this page
 * from another screen refreshes both values. Permission requests go through a launcher whose
 * result reaches GpsSetupListener. newInstance stores the last-page flag in the arguments, which
 * isLastPage reads back.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.mylaps.eventapp.kennedymarssomeren.R
import common.FragmentClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.purchase.FragmentActionTask
import handlers.StateHandler
import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding
import profilesetup.GpsSetupListener
import profilesetup.ProfileSetupGpsViewModel
import app.profile.setup.ProfileSetupViewModel2
import app.event.EventHelper
import util.viewBinding

/**
 * Fragment that prompts the user to enable ACCESS_FINE_LOCATION for GPS tracking.
 */
@AndroidEntryPoint
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment() {
    val binding by viewBinding(FragmentProfileSetupGpsBinding::bind)
    val gpsViewModel by viewModels<ProfileSetupGpsViewModel>()
    /**
     * Same setup_nav-scoped instance that ProfileSetupFragment uses, so state written here is
     * visible to the wizard host.
     */
    val profileSetupViewModel by hiltNavGraphViewModels<ProfileSetupViewModel2>(R.id.setup_nav)

    /**
     * Created as a field so it is registered before STARTED; the RequestPermission result is a
     * single granted-or-not Boolean.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), GpsSetupListener(this))

    /**
     * lazy runs FragmentActionTask once, on the first read of isLastPage, and reuses the value.
     * The `as Boolean` cast there throws ClassCastException if the value is not a Boolean.
     */
    private val fragmentHelper by lazy(FragmentActionTask(7, this))

    /** Whether this is the wizard's last page (the arguments' extra_is_last_page). */
    val isLastPage: Boolean get() = fragmentHelper as Boolean

    override fun onResume() {
        super.onResume()
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Below API 28, location counts as on if either provider is on. For example, GPS on with
        // network location off still yields true.
        val locationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P introduced the utility method `isLocationEnabled`
            LocationManagerCompat.isLocationEnabled(locationManager)
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        // If this LiveData still holds null, a Boolean differs from it, so the first resume writes
        // a value.
        val gpsEnabled = gpsViewModel.locationEnabled
        // onResume runs on every return, so the write happens only when the state differs from
        // gpsEnabled.value.
        if (locationEnabled != gpsEnabled.value) {
            gpsEnabled.value = locationEnabled
        }

        // Only ACCESS_FINE_LOCATION is checked, so if the user grants only approximate location,
        // this reads false.
        val permissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val permissionState = gpsViewModel.permissionGranted
        // As above, written only when the permission state differs from permissionState.value.
        if (permissionGranted != permissionState.value) {
            permissionState.value = permissionGranted
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, GpsSetupListener(this))

        binding.openAppSettings.apply {
            setTextColor(EventHelper.getPrimaryColor())
            // The inner this would be the button inside apply, so the listener is given the
            // fragment explicitly.
            setOnClickListener(FragmentClickListener(5, this@ProfileSetupGpsFragment))
        }

        gpsViewModel.gpsState.observe(viewLifecycleOwner, StateHandler(3, this))
    }

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupGpsFragment().apply {
            // Fragment arguments are saved and restored with the fragment, so the flag survives
            // recreation and reaches isLastPage afterwards.
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }
    }
}
