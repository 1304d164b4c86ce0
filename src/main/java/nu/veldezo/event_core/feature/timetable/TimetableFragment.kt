/*
 * Shows one event's timetable screen: an entry list, a scrolling row of highlight cards, a
 * live-tracking card, a race header and a read-only styled map. onCreate selects the event named
 * in the navigation arguments and starts the race and highlight loads in the view model's own
 * scope. onViewCreated wires insets and click handlers, and adds observers that push view-model
 * state into views or into the Compose state `highlights`. It then launches setupMap, which
 * suspends until the map is ready and loaded before it styles the map and builds the route
 * animator and overlay controller.
 */
package nu.veldezo.event_core.feature.timetable

import app.profile.setup.FragmentCallbackAdapter
import app.profile.UiChangeObserver

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import color.clearTint
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.bind
import extensions.sharedViewModels
import extensions.viewLifecycleScope
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import maps.PolylineController
import app.tracking.RouteAnimator
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentTimetableBinding
import nu.veldezo.event_core.global.Feature
import nu.veldezo.event_core.data.model.TimetableItem
import shared.ClickableCard
import app.event.EventHelper
import app.timetable.TimetableAdapter
import app.timetable.TimetableBindingAction
import app.timetable.TimetableViewModel
import util.observeEvent
import common.viewBinding

@AndroidEntryPoint
class TimetableFragment : Hilt_TimetableFragment() {
    /**
     * The block given to viewBinding drops the map, the route animator and the overlay controller,
     * which all belong to this view's binding.
     */
    internal val binding by viewBinding(FragmentTimetableBinding::bind) { mapOverlays = null; mapHelper = null; map = null }

    // Map state
    internal var map: GoogleMap? = null
    /**
     * Stays null until setupMap has fully finished, and is null again once the binding cleanup
     * runs.
     */
    private var mapOverlays: PolylineController? = null

    /** The route playback on the timetable's map (TimetableBindingAction 4). */
    internal var mapHelper: RouteAnimator? = null

    /** The screen's nav controller, as its click listeners read it. */
    internal val navController by lazyNavController()

    /**
     * Scoped to this fragment, so it outlives view recreation but not the fragment.
     */
    val viewModel: TimetableViewModel by viewModels()
    private val sharedViewModel by sharedViewModels()
    /**
     * Read in onCreate before any view exists; a raceId of -1 hides the race header.
     */
    internal val args: TimetableFragmentArgs by navArgs()

    /** The highlights that the compose view shows. */
    private var highlights by mutableStateOf(emptyList<TimetableItem>())

    /**
     * Created with the fragment, not the view, so each new view reattaches the same adapter and
     * its current list.
     */
    internal val adapter = TimetableAdapter(diffCallback = TimetableAdapter.DIFF_CALLBACK)

    /**
     * This runs again whenever the fragment is recreated, so both loads restart even when the view
     * model is kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventId = args.eventId

        // Selection happens synchronously, before either load coroutine starts.
        viewModel.eventStore.selectEvent(eventId)
        // The two loads run in separate coroutines, so the highlights load does not wait for
        // loadRaces to return.
        viewModel.viewModelScope.launch {
            viewModel.loadRaces(eventId)
        }
        viewModel.viewModelScope.launch {
            viewModel.loadHighlights(eventId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // contentContainer must already have a LayoutTransition, for example from
        // animateLayoutChanges, or this call throws; CHANGING also animates the container's size
        // when children such as the live card show or hide.
        binding.contentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The insets are returned unconsumed, so they still reach child listeners such as the
        // toolbar's; only the list's bottom padding moves, so its last rows can scroll clear of
        // the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.timetableList.updatePadding(bottom = systemBars.bottom)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { toolbar, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            toolbar.updatePadding(top = statusBars.top)
            insets
        }

        // Finishes the whole activity instead of popping the navigation back stack.
        binding.backButton.setOnClickListener {
            activity?.finish()
        }

        binding.liveTracking.bind(Feature.LIVE_TRACKING, isDisabledCard = true) {
            findNavController().navigate(TimetableFragmentDirections.actionTimetableToLiveTracking())
        }

        binding.mapButton.apply {
            iconTint = EventHelper.primaryColorStateList
            setTextColor(EventHelper.primaryColor)
            // The map of the timetable's race (TimetableClickListener 1: the same horse map action
            // with the race and its analytics).
            TimetableBindingAction(this@TimetableFragment, 0)(this)
        }

        // Reassigned on each new view because the adapter outlives the previous RecyclerView.
        binding.timetableList.adapter = adapter

        binding.liveTracking.setTextColor(EventHelper.primaryColor.clearTint())

        viewModel.eventTitle.observe(viewLifecycleOwner) {
            binding.title.text = it
        }
        viewModel.eventTitle.observe(viewLifecycleOwner, FragmentCallbackAdapter(21, this))

        // The race whose timetable this is: its name, start and timing points.
        binding.raceHeader.isVisible = args.raceId != -1L
        viewModel.race(args.raceId).observe(viewLifecycleOwner, UiChangeObserver(26, this))

        viewModel.timetable.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.notifications.observeEvent(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        // Writing the snapshot state recomposes the highlight row below.
        viewModel.highlights.observe(viewLifecycleOwner) {
            highlights = it
        }

        // The inner views change only while the card is visible, so a hidden card keeps its
        // previous label and icon; liveTracked and liveTitle are always shown one at a time,
        // depending on noTrackable.
        viewModel.tickerState.observe(viewLifecycleOwner) {
            binding.liveTracking.isVisible = it.visible
            if (it.visible) {
                binding.liveTracked.isVisible = !it.noTrackable
                binding.liveTitle.isVisible = it.noTrackable
                binding.liveDescription.text = it.label
                binding.liveImageView.setImageResource(it.icon)
            }
        }

        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is torn down
            // together with this view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The highlights as a row of cards; a tap selects the highlight, as one on the map does.
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    // The index passed on click is the card's position in the current highlights
                    // list, e.g. the third card opens index 2.
                    highlights.forEachIndexed { index, item ->
                        ClickableCard(Modifier.padding(4.dp), Color(EventHelper.secondaryColor), { viewModel.openHighlightTicker(index) }) {
                            Text(item.title, Modifier.padding(8.dp), color = Color(EventHelper.buttonTextColor))
                        }
                    }
                }
            }
        }

        viewLifecycleScope.launch {
            setupMap()
        }
    }

    private suspend fun setupMap() {
        // mapContainer must be a FragmentContainerView that already hosts a SupportMapFragment.
        val mapFrgTimetable = binding.mapContainer.getFragment<SupportMapFragment>()

        // Wait until the map is ready and has finished loading
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFrgTimetable.getMapAsync { continuation.resume(it) }
        }
        // The second wait makes styling start only after the first render has finished loading.
        suspendCancellableCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        // Apply stylings
        context?.let { ctx ->
            val styleOptions = MapStyleOptions.loadRawResourceStyle(ctx, R.raw.map_style_no_icons)
            map.setMapStyle(styleOptions)
        }

        // Disable map interactions
        map.setOnMarkerClickListener { true }
        // Returning true from the marker listener consumes the tap, so the default camera move and
        // info window never happen.
        map.setOnInfoWindowClickListener { }

        // Hide map buttons
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMapToolbarEnabled = false

        // Assigned only after both waits, so the map and its helpers are null until the map has
        // loaded.
        this.map = map
        // The overlay controller built next sends its taps to the same view-model ticker calls as
        // the highlight cards; its controls are always reported hidden, and visibility changes are
        // ignored.
        mapHelper = RouteAnimator(map)

        // Initialize tracking map overlays
        mapOverlays = PolylineController(
            map,
            viewModel::openRaceTicker,
            viewModel::openHighlightTicker,
            controlsVisibleProvider = { false },
            onControlsVisibleChangeListener = {}
        )
    }
}
