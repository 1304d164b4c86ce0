/*
 * Shows the events of the activity-wide EventsViewModel on a map, with a draggable bottom sheet
 * that lists them. Events go from the shared view model into EventsFilterMapViewModel, and this
 * fragment draws the sheet list, the filtered list and the marker options that view model exposes.
 * The map is usable only at the end of initMapAsync: marker updates that arrive earlier are not
 * drawn on arrival, and the latest ones are drawn then. As the sheet moves, the map container
 * shifts up and gains padding so the visible map stays centered above the sheet. Tapping a marker
 * or a list entry opens EventDetailBottomSheetFragment for that event.
 */
package nu.veldezo.event_core.feature.events_filter_map

import app.lambda2.MultiCaseFunction
import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import app.profile.SpacingItemDecoration
import eventdetail.EventDetailBottomSheetFragmentArgs
import eventlist.EventListAdapter
import events.EventsViewModel
import eventsfiltermap.EventsFilterMapViewModel
import eventsfiltermap.SheetItemAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import location.LocationPermissions
import maps.MapController
import maps.disableMapToolbar
import maps.moveTo
import maps.setPadding
import markers.MarkerIcons
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventsFilterMapBinding
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import preferences.preferenceStore
import common.viewBinding
import views.onClick

@AndroidEntryPoint
class EventsFilterMapFragment : Hilt_EventsFilterMapFragment() {

    /**
     * Null until initMapAsync has styled and wired the map; every use checks for null, and the
     * viewBinding lambda resets it and forgets the shown markers.
     */
    private var map: MapController? = null
    internal var selectedMarkerInfo: Pair<Marker, Event>? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Markers this fragment has added, so the next showMarkers call can remove them from the map.
     */
    private val shownMarkers = mutableListOf<Marker>()

    private val binding by viewBinding(FragmentEventsFilterMapBinding::bind) { map = null; shownMarkers.clear() }

    internal val viewModel by viewModels<EventsFilterMapViewModel>()
    private val sharedViewModel by activityViewModels<EventsViewModel>()
    private val preferences by preferenceStore()

    /**
     * Registered as a property so it exists before the fragment is created, as the result API
     * requires; the location puck turns on if either location permission is granted.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.any { it }) {
                map?.setMyLocationEnabled(true)
            }
        }

    // Keeps the map centered above the bottom sheet while it is dragged
    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Recomputes the offset on every slide step from the sheet's current top edge.
            adjustMapPosition(binding.mapContainer.measuredHeight, bottomSheet.y)
        }
    }

    private val bottomSheetAdapter = SheetItemAdapter { event ->
        showEventDetail(event)
    }

    private val filterAdapter = EventListAdapter(
        true,
        ::showEventDetail,
        { event: Event -> viewModel.toggleFavorite(event) },
        { viewModel.loadMoreEvents() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener for the "sheet_closed" result stays in place
        // when the view is recreated.
        setFragmentResultListener("sheet_closed", MultiCaseFunction(3, this) as (String, Bundle) -> Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the top system bar inset is applied, as coordinator padding; the insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinator) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.coordinator.updatePadding(top = systemBars.top)
            windowInsets
        }

        binding.listButton.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.mapButton.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        binding.backButton.onClick {
            findNavController().navigateUp()
        }

        // The sheet opens half expanded; once the header is laid out, its height becomes the peek
        // height, so the collapsed sheet that the map button asks for shows just the header.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.sheet as LinearLayout).apply {
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            addBottomSheetCallback(sheetCallback)

            // Wait for the layout to get the measured height of the header
            (binding.bottomSheet.header as LinearLayout).doOnLayout { header ->
                peekHeight = header.measuredHeight
            }
        }

        (binding.bottomSheet.sheetList as RecyclerView).apply {
            addItemDecoration(SpacingItemDecoration(R.dimen.spacing_general_small, 1))
            adapter = bottomSheetAdapter
        }

        (binding.bottomSheet.eventList as RecyclerView).apply {
            adapter = filterAdapter
        }

        // Every new list from the shared view model is handed to this screen's view model.
        sharedViewModel.events.observe(viewLifecycleOwner) { events ->
            viewModel.setEvents(events)
        }

        viewModel.sheetEvents.observe(viewLifecycleOwner) { events ->
            bottomSheetAdapter.submitList(events)
        }

        viewModel.filteredEvents.observe(viewLifecycleOwner) { events ->
            filterAdapter.submitList(events)
        }

        viewModel.markers.observe(viewLifecycleOwner) { markerOptions ->
            showMarkers(markerOptions)
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            (binding.bottomSheet.eventList as RecyclerView).isVisible = !isLoading
        }

        // A location update that arrives before the map is ready is ignored and not replayed
        // later.
        viewModel.userLocation.observe(viewLifecycleOwner) { location ->
            map?.moveTo(location)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            initMapAsync()
        }
    }

    private fun showMarkers(markerOptions: List<MarkerOptions>) {
        // Without a map nothing is drawn; initMapAsync calls this again with the latest marker
        // options once the map is set.
        val currentMap = map ?: return
        shownMarkers.forEach { it.remove() }
        shownMarkers.clear()
        // The markers are those of the sheet's events, in order: each carries its event, which
        // a tap on it reads.
        markerOptions.forEachIndexed { index, options ->
            currentMap.addMarker(options)?.let { marker ->
                marker.tag = viewModel.sheetEvents.value?.getOrNull(index)
                shownMarkers += marker
            }
        }
    }

    private fun showEventDetail(event: Event) {
        EventDetailBottomSheetFragment().apply {
            // The detail sheet gets only the event id, which it hands to its view model in
            // onCreate.
            arguments = EventDetailBottomSheetFragmentArgs(event.id).toBundle()
        }.show(parentFragmentManager, null)
    }

    /**
     * Initiate the map, set listeners and enable the position puck when location access is granted
     */
    private suspend fun initMapAsync() {
        // The map fragment is taken from the mapContainer layout rather than created here.
        val supportMapFragment = binding.mapContainer.getFragment<SupportMapFragment>()
        val googleMap = suspendCancellableCoroutine<MapController> { continuation ->
            supportMapFragment.getMapAsync { continuation.resume(it) }
        }
        // Wait until the map has finished loading
        suspendCancellableCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        googleMap.apply {
            context?.also { ctx ->
                val styleOptions = MapStyleOptions.loadRawResourceStyle(
                    ctx,
                    R.raw.map_style_no_icons
                )
                setMapStyle(styleOptions)
            }

            uiSettings.disableMapToolbar()

            // A tap on a marker that carries an event redraws it highlighted and opens the event's
            // detail sheet; the listener returns true for every tap, with or without an event.
            setOnMarkerClickListener { marker ->
                val event = marker.tag as? Event
                if (event != null) {
                    addEventMarker(marker, event, true)
                    showEventDetail(event)
                }
                true
            }
        }
        // The map is stored only after its style and listeners are set, and markers that arrived
        // while it loaded are drawn at once.
        map = googleMap
        viewModel.markers.value?.let { showMarkers(it) }

        // With permission already granted the location puck shows at once; otherwise fine and
        // coarse location are requested together, and the launcher's callback turns the puck on.
        if (LocationPermissions.hasLocationPermission(requireContext(), false)) {
            val currentMap = map
            if (LocationPermissions.hasLocationPermission(requireContext(), false) && currentMap != null) {
                currentMap.setMyLocationEnabled(true)
            }
        } else {
            val resultLauncher = locationPermissionLauncher
            if (!LocationPermissions.hasLocationPermission(requireContext(), false)) {
                resultLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }

        // The container is made visible only after it has been laid out and shifted to match the
        // sheet.
        binding.mapContainer.doOnLayout { mapView ->
            adjustMapPosition(mapView.measuredHeight, (binding.bottomSheet.sheet as LinearLayout).y)
            binding.mapContainer.isVisible = true
        }
    }

    private fun adjustMapPosition(mapHeight: Int, bottomSheetTopSide: Float) {
        // Move the map up by half of the part covered by the bottom sheet
        val offset = (mapHeight - bottomSheetTopSide) / 2
        // With a map 1000 px tall and the sheet's top edge at y 600, 400 px are covered, so the
        // offset is 200: the container moves up 200 px and the map gets 200 px padding.
        binding.mapContainer.y = 0 - offset
        map?.let { currentMap ->
            val padding = offset.toInt()
            currentMap.setPadding(padding, padding)
        }
    }

    /**
     * Replace a marker on the map and optionally make it highlighted and on top of all other markers
     * @param marker The marker to replace
     * @param event The event for that marker
     * @param visible If it should be highlighted
     */
    fun addEventMarker(
        marker: Marker, event: Event, visible: Boolean
    ) {
        // An event without sports gets the UNKNOWN sport icon.
        val eventSport = event.sports.firstOrNull() ?: Sport.UNKNOWN

        // A highlighted marker gets z-index Float.MAX_VALUE, so it draws above others at 400, and
        // the anchor puts the icon's bottom center on the position; the old marker is removed even
        // when there is no map.
        map?.let { currentMap ->
            val markerOptions = MarkerOptions()
                .position(marker.position)
                .zIndex(if (visible) Float.MAX_VALUE else 400f)
                .icon(MarkerIcons.forSport(requireContext(), eventSport, visible))
                .anchor(0.5f, 1f)

            // add the marker info to map
            val updatedMarker = currentMap.addMarker(markerOptions)
            if (updatedMarker != null) {
                // The new marker keeps the event as its tag and joins shownMarkers, so taps on it
                // still work and the next showMarkers call removes it.
                updatedMarker.tag = event
                shownMarkers += updatedMarker
                if (visible) {
                    // Only a highlighted marker becomes the selected one; a plain redraw leaves
                    // selectedMarkerInfo unchanged.
                    selectedMarkerInfo = Pair(updatedMarker, event)
                }
            }
        }

        // remove the old marker
        marker.remove()
    }
}
