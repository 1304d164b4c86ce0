/*
 * Runs a live tracking map. It waits for a GoogleMap, styles it and hands it to the polyline,
 * route, arrow and style controllers, then wires buttons, a participant pager, a bottom sheet and
 * Compose overlays to a race view model and a GPS tracking view model. LiveData from both view
 * models drives the UI through callback objects built from this fragment and an index. onCreate
 * registers result listeners and may start tracking, and onViewCreated starts syncing, loading and
 * live updates. onResume and onPause start and stop updates, and onDestroy stops the arrow
 * overlay's handler. Device location is requested only after permission and GPS checks pass.
 */
package nu.veldezo.event_core.feature.tracking

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsParams as EventProperties
import app.core.lambdas.GpsPopupBuilder
import app.gps.tracking.LocationUpdateCallback
import livedata.combineLatest as combine
import maps.PolylineController
import navigation.lazyNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import theme.ThemeColors.primaryColor
import theme.ThemeColors.primaryColorStateList
import app.tracking.DirectionArrowOverlay
import app.tracking.GpsDialogClickListener
import app.tracking.GpsTrackingViewModel
import app.tracking.loadTracking
import app.tracking.MapStyleController
import app.profile.PageChangeDispatcher
import app.tracking.observeMap
import app.tracking.ParticipantAdapter as ParticipantPagerAdapter
import app.tracking.syncRaceData
import app.tracking.TrackingLiveDataObserver
import app.tracking.TrackingMapCallback
import app.tracking.TrackingMapCallbacks
import app.tracking.TrackingMapClickListener
import app.tracking.TrackingMapComposables
import app.tracking.TrackingSheetCallback
import app.tracking.RouteAnimator
import app.event.EventHelper
import app.tracking.TrackingMapFragmentArgs
import app.tracking.TrackingMapLazyProvider
import app.tracking.TrackingMapSelectionListener
import app.tracking.TrackingMapViewModel
import util.observeEvent
import common.viewBinding
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mylaps.eventapp.kennedymarssomeren.R
import dialogs.GpsStatusProvider
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import com.google.android.material.color.MaterialColors
import android.content.res.ColorStateList
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentTrackingMapBinding
import nu.veldezo.event_core.global.Feature

class TrackingMapFragment : Hilt_TrackingMapFragment() {

    // Map
    var map: GoogleMap? = null
    /**
     * Null until setupMap has run; setupMap assigns it again on each call.
     */
    var polylineController: PolylineController? = null

    // Bottom Sheet
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    // Layout
    val binding by viewBinding(FragmentTrackingMapBinding::bind, TrackingMapCallback(this, 1))

    // ViewModels
    val raceViewModel: TrackingMapViewModel by viewModels()
    /**
     * Both view models are scoped to this fragment through viewModels(), so they outlive
     * configuration changes and are cleared only when the fragment is finally removed.
     */
    val trackingViewModel: GpsTrackingViewModel by viewModels()

    val navController by lazyNavController()
    /**
     * Only startTracking is read, in onCreate, where it decides whether tracking starts or
     * location settings open.
     */
    val args: TrackingMapFragmentArgs by navArgs()

    // Map Style
    var mapType = MapType.STANDARD
    /**
     * Mutable, but exposed read-only through mapLayers below; both names refer to the same set
     * instance.
     */
    val markerSet = mutableSetOf<MapFeatures>()

    /** The race view model, the layers shown and the own-location button, as the map settings buttons and ticker read them. */
    val viewModel: TrackingMapViewModel get() = raceViewModel
    val mapLayers: Set<MapFeatures> get() = markerSet
    val showLocationButton = true
    /**
     * Created on first access; setupMap is the first place that reads it through the
     * mapStyleController delegate.
     */
    val mapStyleHolder: Lazy<MapStyleController> = lazy { TrackingMapLazyProvider(this, 1)() as MapStyleController }
    val mapStyleController by mapStyleHolder
    /**
     * Lazy, so onPause (when removing) and onDestroy create it if the map never loaded, just to
     * clear it.
     */
    val tickerController: DirectionArrowOverlay by lazy { TrackingMapLazyProvider(this, 2)() as DirectionArrowOverlay }

    /** The route playback on the map, once the map is ready. */
    var routeAnimator: RouteAnimator? = null

    // ViewPager
    val pagerAdapter = ParticipantPagerAdapter(TrackingMapCallback(this, 2))
    /**
     * Read once when the fragment is constructed, so a later change to the feature flag affects
     * only a new instance.
     */
    val weatherEnabled = Feature.WEATHER.isEnabled()
    /**
     * Registered on the pager in onViewCreated and exposed as pageChangeCallback for the view's
     * clean-up.
     */
    val pageCallback = PageChangeDispatcher(7, this)

    // Location
    val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TrackingMapCallbacks(this, 2)
    )

    /**
     * Both launchers are registered as fields because registerForActivityResult must run before
     * the fragment is created. They ask for the same two permissions but deliver results to
     * different callbacks. This one serves ensureLocation; the other serves setupMap and
     * startLocationUpdates.
     */
    val locationRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TrackingMapCallbacks(this, 3)
    )

    // Location Update Loop
    val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L)
        .setMinUpdateIntervalMillis(2500L)
        .build()

    /**
     * The same instance is passed to requestLocationUpdates and removeLocationUpdates, so removal
     * finds the registration. The request asks for high accuracy every 5000 ms and accepts updates
     * as often as every 2500 ms.
     */
    val locationCallback = LocationUpdateCallback(2, this)
    /**
     * A plain Lazy rather than a delegate, so every use reads .value and casts it to
     * GpsStatusProvider.
     */
    val gpsStatusProvider = lazy(TrackingMapLazyProvider(this, 3))

    // Bottom Sheet
    val sheetCallback = TrackingSheetCallback(this)

    /**
     * Suspends twice, first until getMapAsync delivers the map, then until the map reports it has
     * loaded. Only after that are styling, listeners and controllers attached. Callers are the map
     * observers, through initMap.
     */
    suspend fun setupMap() {
        // getFragment expects the map container to hold a SupportMapFragment.
        val mapFragment = binding.mapContainer.getFragment<SupportMapFragment>()
        // The continuation is resumed from the callback; if the coroutine is cancelled first, the
        // later resume is ignored.
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        // Wait until the map has finished loading
        suspendCancellableCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        // Skipped when the fragment has no context. The style controller block below sets the same
        // style again from the controller's own context.
        context?.let { map.setMapStyle(MapStyleOptions.loadRawResourceStyle(it, R.raw.map_style_no_icons)) }
        map.setIndoorEnabled(false)
        // Marker clicks and camera-move starts are both handled by TrackingMapCallbacks instances,
        // told apart by their index.
        map.setOnMarkerClickListener(TrackingMapCallbacks(this, 0))
        // The map's own my-location button, toolbar and compass are hidden; the layout supplies
        // its own locationButton. Tilt and rotation stay available.
        map.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
            isCompassEnabled = false
            isTiltGesturesEnabled = true
            isRotateGesturesEnabled = true
        }

        // Registers the camera-move listener
        val mapListener = TrackingMapCallbacks(this, 1)
        map.setOnCameraMoveStartedListener(mapListener)

        // The map is stored only after the style and listeners are in place. The my-location
        // toggle below reads map, so it must stay after this assignment.
        this.map = map
        // A new RouteAnimator and PolylineController are built on every setupMap call and replace
        // any earlier ones.
        routeAnimator = RouteAnimator(map)
        // The isInitialized lambda is evaluated whenever the controller calls it, so it always
        // sees the view model's current state rather than a copy.
        polylineController = PolylineController(
            map,
            raceViewModel::openRaceTicker,
            raceViewModel::openHighlightTicker,
            { raceViewModel.isInitialized },
            TrackingMapCallback(this, 0)
        )

        (tickerController as DirectionArrowOverlay?)?.let { controller ->
            controller.map = map
            // The arrows are cleared before drawing, so a repeated setup starts from an empty
            // overlay. Nothing is drawn while the overlay is disabled.
            if (controller.isEnabled) {
                controller.clearArrows()
                controller.drawArrows()
            }
        }

        // The my-location layer needs fine or coarse permission. Without it, the request for both
        // permissions goes through locationPermissionLauncher, whose result is handled by
        // TrackingMapCallbacks(this, 2).
        if (hasLocationPermission(false)) {
            this.map?.isMyLocationEnabled = true
        } else if (!hasLocationPermission(false)) {
            val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            locationPermissionLauncher.launch(permission)
        }

        (mapStyleController as MapStyleController?)?.let { controller ->
            controller.map = map
            // The style is loaded from the controller's context, so it is applied even when the
            // fragment's context was null above.
            val styleContext = controller.context
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(styleContext, R.raw.map_style_no_icons))
            controller.mapStyle = MapStyleOptions.loadRawResourceStyle(styleContext, R.raw.map_style_no_icons)
        }
    }

    /**
     * Registered in onCreate, so results from the race, POI and sheet screens are delivered under
     * these three keys once the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("request_selected_race", TrackingMapSelectionListener(this, 0))
        setFragmentResultListener("request_selected_poi", TrackingMapSelectionListener(this, 1))
        setFragmentResultListener("sheet_closed", TrackingMapSelectionListener(this, 2))

        // When tracking is requested and GPS is on, loadRace receives removeLocationUpdates as a
        // callback. When GPS is off, the system location settings screen opens instead and the
        // race is not loaded here.
        if (args.startTracking) {
            if ((gpsStatusProvider.value as GpsStatusProvider).isGpsEnabled(requireContext())) {
                trackingViewModel.loadRace(::removeLocationUpdates)
            } else {
                val toSettings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(toSettings)
            }
        }
    }

    /**
     * Stops the arrow overlay for good: its arrows are cleared and its handler is emptied. onPause
     * does the same when the fragment is being removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val controller = tickerController as DirectionArrowOverlay
        controller.clearArrows()

        // The stored task is removed first. removeCallbacksAndMessages(null) then drops every
        // remaining callback and message on this handler, not only handlerTask.
        controller.handlerTask?.let { task -> controller.handler.removeCallbacks(task) }
        controller.handlerTask = null
        controller.handler.removeCallbacksAndMessages(null)
    }

    /**
     * Location updates and the tracking job stop each time the fragment leaves the foreground;
     * onResume starts the live updates and, where the tracking state asks for them, the location
     * updates again. locationJob is nulled so a later start begins a fresh job.
     */
    override fun onPause() {
        super.onPause()
        removeLocationUpdates()

        raceViewModel.let { viewModel ->
            viewModel.liveUpdates.stop()
            // The marker cache is emptied on every pause, so nothing in it survives into the next
            // resume.
            viewModel.markerCache.clear()
        }

        trackingViewModel.let { viewModel ->
            viewModel.locationJob?.cancel(null)
            viewModel.locationJob = null
        }

        // isRemoving is true only when the fragment is leaving for good. On an ordinary pause,
        // such as the app going to the background, the arrow handler keeps running.
        if (isRemoving) {
            val controller = tickerController as DirectionArrowOverlay
            controller.clearArrows()
            controller.handlerTask?.let { task -> controller.handler.removeCallbacks(task) }
            controller.handlerTask = null
            controller.handler.removeCallbacksAndMessages(null)
        }
    }

    /** Starts again what onPause stopped; location updates only with the permission, so no request repeats. */
    override fun onResume() {
        super.onResume()
        // Launched in viewModelScope, so the start outlives the view. On first display, this
        // follows the start already launched in onViewCreated.
        with(raceViewModel) { viewModelScope.launch { liveUpdates.start() } }
        // While no tracking state has been posted, the value is null, the comparison is false and
        // no updates start.
        if (raceViewModel.trackingStateLive.value?.requestLocationUpdates == true && hasLocationPermission(false)) {
            startLocationUpdates()
        }
    }

    /**
     * Logs the live_tracking_view analytics event and keeps the screen on through the activity's
     * window. It then configures the views, starts the view model work and attaches all observers
     * to viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val raceTracker = raceViewModel.tracker
        val liveTrackingEvent = F0("live_tracking_view", EventProperties(null, 3))
        raceTracker.analytics.log(liveTrackingEvent)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, TrackingMapCallbacks(this, 4))

        // The stop and GPS buttons start hidden.
        binding.stopButton.visibility = View.GONE
        binding.gpsButton.visibility = View.GONE

        // Views
        binding.mapTypeButton.setOnClickListener(TrackingMapClickListener(this, 13))

        binding.tickerButton.imageTintList = primaryColorStateList()
        binding.tickerButton.setOnClickListener(TrackingMapClickListener(this, 1))

        binding.locationButton.setOnClickListener(TrackingMapClickListener(this, 2))

        binding.settingsButton.setOnClickListener(TrackingMapClickListener(this, 3))

        binding.participantIndicator.selectedDotColor = primaryColor()

        binding.participantButton.setOnClickListener(TrackingMapClickListener(this, 9))

        binding.bottomNavigation.itemRippleColor = ColorStateList.valueOf(EventHelper.getSecondaryColor())
        binding.refreshButton.backgroundTintList = primaryColorStateList()
        binding.progressIndicator.indeterminateTintList = primaryColorStateList()

        // ViewPager
        binding.participantPager.setPageTransformer(null)
        // The page transformer is cleared, the adapter is set, and only then are the indicator
        // attached and the page callback registered.
        binding.participantPager.adapter = pagerAdapter
        binding.participantIndicator.attachTo(binding.participantPager)
        binding.participantPager.registerOnPageChangeCallback(pageCallback)

        // Bottom Sheet
        bottomSheetBehavior = BottomSheetBehavior.from(binding.poiSheet.root).apply {
            addBottomSheetCallback(sheetCallback)
            // The POI sheet starts hidden, with sheetCallback already added to the behavior.
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        val navigation = binding.bottomNavigation
        // The first state set that matches wins. A checked item matches the first set and gets
        // primaryColor; every other item matches the empty set and gets colorOnBackground.
        navigation.itemIconTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(primaryColor(), MaterialColors.getColor(navigation, com.google.android.material.R.attr.colorOnBackground)))
        navigation.setOnItemSelectedListener(TrackingMapCallbacks(this, 5))
        binding.bottomNavigation.selectedItemId = R.id.unchecked_default

        binding.searchButton.setOnClickListener(TrackingMapClickListener(this, 4))
        binding.raceButton.setOnClickListener(TrackingMapClickListener(this, 5))
        binding.poiButton.setOnClickListener(TrackingMapClickListener(this, 6))
        binding.shareButton.setOnClickListener(TrackingMapClickListener(this, 7))
        binding.filterButton.setOnClickListener(TrackingMapClickListener(this, 8))
        binding.infoButton.setOnClickListener(TrackingMapClickListener(this, 10))
        binding.followButton.setOnClickListener(TrackingMapClickListener(this, 11))
        binding.closeButton.setOnClickListener(TrackingMapClickListener(this, 0))
        // gpsButton and stopButton get listeners built with the same arguments as searchButton (4)
        // and shareButton (7).
        binding.gpsButton.setOnClickListener(TrackingMapClickListener(this, 4))
        binding.stopButton.setOnClickListener(TrackingMapClickListener(this, 7))
        binding.routeButton.setOnClickListener(TrackingMapClickListener(this, 14))

        // Each Compose view disposes its composition when it is detached from the window or
        // released from a pool.
        val compositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool

        // The weather view gets content only when the feature is enabled; otherwise it stays
        // empty.
        if (weatherEnabled) {
            binding.weatherView.setViewCompositionStrategy(compositionStrategy)
            binding.weatherView.setContent {
                TrackingMapComposables(this@TrackingMapFragment, 1)()
            }
        }

        binding.overlayView.setViewCompositionStrategy(compositionStrategy)
        binding.overlayView.setContent {
            TrackingMapComposables(this@TrackingMapFragment, 0)()
        }

        // The four jobs run concurrently in viewModelScope with no order among them, and they are
        // not cancelled when the view is destroyed.
        with(raceViewModel) { viewModelScope.launch { syncRaceData() } }
        with(raceViewModel) { viewModelScope.launch { loadTracking() } }
        with(raceViewModel) { viewModelScope.launch { liveUpdates.start() } }
        with(raceViewModel) { viewModelScope.launch { selectFollowedRace() } }

        // observeEvent runs the provider once per event emitted on raceLive.
        raceViewModel.raceLive.observeEvent(viewLifecycleOwner) { TrackingMapLazyProvider(this, 0)() }
        raceViewModel.topStatus.observe(viewLifecycleOwner, TrackingMapCallback(this, 3))
        raceViewModel.mapMode.observe(viewLifecycleOwner, TrackingMapCallback(this, 4))
        raceViewModel.gpsStatusState.observe(viewLifecycleOwner, TrackingMapCallback(this, 5))
        raceViewModel.participantState.observe(viewLifecycleOwner, TrackingLiveDataObserver(this, 1))

        raceViewModel.trackingStateLive.observe(viewLifecycleOwner, TrackingMapCallback(this, 6))
        raceViewModel.selectedIdState.observe(viewLifecycleOwner, TrackingMapCallback(this, 7))

        // The observer receives values from both trackingViewModel.participantList and
        // raceViewModel.mapMode as one combined stream.
        combine(trackingViewModel.participantList, raceViewModel.mapMode)
            .observe(viewLifecycleOwner, TrackingMapCallback(this, 8))

        trackingViewModel.overviewLive.observe(viewLifecycleOwner, TrackingMapCallback(this, 9))

        // This job is tied to the view lifecycle, not the fragment lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { observeMap(this, this@TrackingMapFragment) }
    }

    // Helpers

    /** The navigation the helpers open screens with (their locationClient). */
    val locationClient get() = navController

    /** The page callback under the name the view's clean-up reads. */
    val pageChangeCallback get() = pageCallback

    /** The analytics sender under the name the GPS dialogs read (analytics.tracker). */
    val analytics get() = raceViewModel.tracker

    /** The shown "not sharing your location" popup, kept so a second emission shows no second one. */
    var overlayState: AlertDialog? = null

    /** The map set-up under the name the map observers call it by. */
    suspend fun initMap() = setupMap()

    /**
     * An alias for removeLocationUpdates.
     */
    fun stopLocationUpdates() = removeLocationUpdates()


    /** Fine or coarse location is granted; the background check is the same here (no background access is asked). */
    fun hasLocationPermission(background: Boolean) =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * requireContext throws if the fragment is not attached, so this is valid only while attached,
     * as in onPause.
     */
    fun removeLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(requireContext()).removeLocationUpdates(locationCallback)
    }

    /**
     * Updates are delivered on the main looper to locationCallback. Without either permission, a
     * request goes through locationPermissionLauncher instead.
     */
    fun startLocationUpdates() {
        if (hasLocationPermission(false)) {
            val alocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
            alocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )!!
        } else if (!hasLocationPermission(false)) {

            val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            locationPermissionLauncher.launch(permission)
        }
    }

    /**
     * The checks run in a fixed order: rationale, then missing permission, then GPS. If a
     * rationale is due, only the rationale dialog shows. If permission is missing and
     * requestEnabled is true, permission is requested and the method returns. If GPS is off, the
     * enable-GPS dialog shows. Only when GPS is on does enabledCallback run. For example, with
     * permission granted and GPS off, the dialog appears and the callback is not called. With
     * permission missing and requestEnabled false, the method goes on to the GPS check.
     */
    fun ensureLocation(requestEnabled: Boolean, enabledCallback: () -> Any) {
        var granted = hasLocationPermission(true)
        var needsRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        // GPS state is read once, before any branch, and is not read again while the dialogs are
        // open.
        var gpsEnabled = (gpsStatusProvider.value as GpsStatusProvider).isGpsEnabled(requireContext())

        if (needsRationale) {
            showPermissionRationale()
            return
        }
        else if (!granted && requestEnabled) {
            if (!hasLocationPermission(true)) {
                val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                locationRequestLauncher.launch(permission)
            }
            return
        }
        if (!gpsEnabled) {
            (GpsPopupBuilder(requireContext()).apply {
                icon(R.drawable.ic_signal, null)
                title(R.string.profile_setup_gps_enable_gps)
                message(R.string.profile_setup_gps_description)
                // The positive button's action is handled by GpsDialogClickListener(this, 4).
                positiveButton(R.string.profile_setup_gps_enable_gps, GpsDialogClickListener(this@TrackingMapFragment, 4))
                negativeButton(R.string.general_cancel)
            }).show()

        } else {
            enabledCallback()
        }
    }

    /**
     * A simple popup with one OK button that has no click listener attached.
     */
    fun showNetworkError() {
        val context = requireContext()
        (GpsPopupBuilder(context).apply {
            icon(R.drawable.ic_reset, null)
            title(R.string.general_oops)
            message(R.string.network_error_generic)
            positiveButton(context.getString(R.string.general_ok), null)
        }).show()
    }

    /**
     * Shown from ensureLocation when the system reports that a rationale is due for fine or coarse
     * location. Its grant button is handled by GpsDialogClickListener(this, 0).
     */
    fun showPermissionRationale() {
        (GpsPopupBuilder(requireContext()).apply {
            icon(R.drawable.ic_signal, null)
            title(R.string.gps_tracking_permission_rationale_title)
            message(R.string.gps_tracking_permission_rationale_message)
            positiveButton(R.string.gps_tracking_permission_rationale_grant, GpsDialogClickListener(this@TrackingMapFragment, 0))
            negativeButton(R.string.general_cancel)
        }).show()
    }
}
