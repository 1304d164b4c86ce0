package nu.veldezo.event_core.feature.route

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.gps.tracking.LocationUpdateCallback
import app.routemap.RouteMapViewModel
import app.tracking.RouteAnimator
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentRouteMapBinding

/**
 * The route map: the selected race's course on the map; in the CHASE view mode the camera follows
 * the device (LocationUpdateCallback kind 1 calls updateCamera with each fix).
 */
class RouteMapFragment : Hilt_RouteMapFragment() {

    val binding by viewBinding(FragmentRouteMapBinding::bind)
    val viewModel: RouteMapViewModel by viewModels()
    val navController by lazyNavController()

    var map: GoogleMap? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var routeAnimator: RouteAnimator? = null

    private val locationCallback = LocationUpdateCallback(1, this)
    private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L).build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.poiSheet.root).apply { state = BottomSheetBehavior.STATE_HIDDEN }
        viewLifecycleOwner.lifecycleScope.launch { loadMap() }
    }

    /** Waits for the map and keeps it (the route drawing and camera use it). */
    suspend fun loadMap() {
        val mapFragment = binding.mapContainer.getFragment<SupportMapFragment>()
        val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        map = googleMap
        routeAnimator = RouteAnimator(googleMap)
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(requireContext())
                .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
    }

    override fun onPause() {
        super.onPause()
        LocationServices.getFusedLocationProviderClient(requireContext()).removeLocationUpdates(locationCallback)
    }

    /** Moves the camera behind the device, turned to its bearing (the CHASE view). */
    fun updateCamera(location: Location) {
        map?.animateCamera(
            CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(location.latitude, location.longitude), 15.0f, 60.0f, location.bearing))
        )
    }
}
