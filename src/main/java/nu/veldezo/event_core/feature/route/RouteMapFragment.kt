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
import app.routemap.RouteMapProfileCollector
import app.routemap.RouteMapViewModel
import app.routemap.loadRoute
import app.routemap.setupRouteMap
import app.tracking.DirectionArrowOverlay
import app.tracking.MapStyleController
import app.ui.chips.RouteStarted
import app.ui.chips.RouteStopped
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import nu.veldezo.event_core.feature.tracking.MapFeatures
import nu.veldezo.event_core.feature.tracking.MapType
import nu.veldezo.event_core.feature.tracking.MapViewMode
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
        // The race's POIs shown or not.
        binding.poisButton.setOnClickListener { viewModel.introFlag.value = !(viewModel.introFlag.value ?: false) }
        // Route playback: started for the shown race, or stopped while it plays.
        binding.playButton.setOnClickListener {
            if (viewModel.routeStateFlow.value is RouteStarted) viewModel.routeStateFlow.value = RouteStopped
            else viewModel.race.value?.let { viewModel.loadRoute(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch { setupRouteMap(this) }
        // The own GPS session is followed while the stored profile allows tracking, checked again
        // on each change of the profile.
        viewModel.profileRepository.getProfile().observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { RouteMapProfileCollector(viewModel).collect() }
        }
    }

    var mapType = MapType.STANDARD
    val markers = mutableSetOf<MapFeatures>()

    /** The layers shown (markers), under the name the map settings buttons read. */
    val mapLayers: Set<MapFeatures> get() = markers
    val windOverlay by lazy { DirectionArrowOverlay(requireContext()) }
    val settingsLauncher by lazy { MapStyleController(requireContext()) }

    /** Location updates while the map follows the device. */
    val tracker = LocationTracker()

    inner class LocationTracker {
        @SuppressLint("MissingPermission")
        fun resume() {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.getFusedLocationProviderClient(requireContext())
                    .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            }
        }

        fun pause() {
            LocationServices.getFusedLocationProviderClient(requireContext()).removeLocationUpdates(locationCallback)
        }
    }

    fun setViewMode(mode: MapViewMode) {
        viewModel.mapViewModeFlow.value = mode
    }

    /** A new view mode: from above the camera looks straight down, the others follow the device. */
    fun onStateChanged(mode: MapViewMode) {
        val map = map ?: return
        if (mode == MapViewMode.TOP_DOWN) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(map.cameraPosition.target, map.cameraPosition.zoom, 0f, 0f)))
        }
    }

    /** Opened at openedAt: the camera starts on the race's course, once it is drawn. */
    fun restoreCameraPosition(openedAt: Long) {
        viewModel.race.value?.path?.firstOrNull()?.let { map?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 13f)) }
    }

    private var userCircle: Circle? = null

    /** The device's position on the map. */
    fun showUserLocation(location: Location) {
        viewModel.gpsStatus.value = app.model.GpsActive
        userCircle?.remove()
        userCircle = map?.addCircle(CircleOptions().center(LatLng(location.latitude, location.longitude)).radius(location.accuracy.toDouble()))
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

    override fun onPause() {
        super.onPause()
        tracker.pause()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.trackingEnabled) tracker.resume()
    }

    /** Moves the camera behind the device, turned to its bearing (the CHASE view). */
    fun updateCamera(location: Location) {
        map?.animateCamera(
            CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(location.latitude, location.longitude), 15.0f, 60.0f, location.bearing))
        )
    }
}
