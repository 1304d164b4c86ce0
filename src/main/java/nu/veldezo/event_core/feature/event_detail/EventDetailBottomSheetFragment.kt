/*
 * Shows one event in a bottom sheet dialog. The event argument goes into the view model in
 * onCreate, and LiveData observers then fill the views from the view model's event, sections,
 * related events and show-more flag. A coroutine tied to the view lifecycle adds a lite-mode map,
 * waits for it to load, then styles it and turns off gestures and the location puck. The event
 * button navigates up and passes the event to the activity-wide EventsViewModel. A static helper
 * fades a text view out, sets its height and fades it back in.
 */
package nu.veldezo.event_core.feature.event_detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.kennedymarssomeren.R
import config.ConfigBridge as AppConfig
import dagger.hilt.android.AndroidEntryPoint
import eventdetail.EventDetailAdapter
import eventdetail.EventDetailBottomSheetFragmentArgs
import app.eventstatus.EventStatusViewModel as EventDetailViewModel
import app.profile.UiChangeObserver
import eventdetail.EventItemDecoration
import events.EventsViewModel
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import maps.MapController
import maps.disableGestures
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import preferences.preferenceStore
import sections.SectionAdapter
import common.viewBinding

@AndroidEntryPoint
class EventDetailBottomSheetFragment : Hilt_EventDetailBottomSheetFragment() {

    @Inject
    lateinit var appConfig: AppConfig

    /** The app's settings under the name UiChangeObserver kind 7 reads. */
    internal val configBridge: AppConfig get() = appConfig

    /**
     * Stays null until initMap has finished every setup step; the lambda given to viewBinding sets
     * it back to null.
     */
    private var googleMap: MapController? = null

    internal val binding by viewBinding(FragmentEventDetailBottomSheetBinding::bind) { googleMap = null }
    internal val viewModel by viewModels<EventDetailViewModel>()
    internal val sharedViewModel by activityViewModels<EventsViewModel>()
    private val preferences by preferenceStore()
    private val args by navArgs<EventDetailBottomSheetFragmentArgs>()

    private val sectionAdapter = SectionAdapter(this, true)

    private val eventAdapter = EventDetailAdapter(EventDetailAdapter.DIFF_CALLBACK)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog
            // skipCollapsed makes the sheet skip the collapsed state, so dragging it down from
            // expanded hides it instead of stopping at the peek height.
            behavior.skipCollapsed = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate rather than onViewCreated, so the view model has its input before any
        // observer is attached.
        viewModel.eventInput.value = args.event
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content view must have a LayoutTransition, or this call fails on null; turning off
        // parent-hierarchy animation keeps content size changes from animating the views around
        // it.
        binding.content.layoutTransition.setAnimateParentHierarchy(false)

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Navigation happens first; the current event is then read and passed on only if it is not
        // null.
        binding.eventButton.setOnClickListener {
            findNavController().navigateUp()
            // The chosen event's timeline opens (the sheet's event becomes the selected one).
            viewModel.event.value?.let(sharedViewModel::onEventClick)
        }

        binding.sectionList.apply {
            adapter = sectionAdapter
        }

        binding.eventList.apply {
            adapter = eventAdapter
            addItemDecoration(EventItemDecoration(0, this@EventDetailBottomSheetFragment))
        }

        binding.showMoreButton.setOnClickListener {
            binding.showMoreButton.isVisible = false
            // Int.MAX_VALUE lifts the line limit so the whole description shows; the button stays
            // hidden until showMore emits true again.
            binding.description.maxLines = Int.MAX_VALUE
        }

        // A null event hides all content, so the sheet stays empty until the view model has an
        // event.
        viewModel.event.observe(
            viewLifecycleOwner,
            Observer { event ->
                binding.content.isVisible = event != null
            }
        )
        // The header, description, links and footer of the event.
        viewModel.event.observe(viewLifecycleOwner, UiChangeObserver(7, this))
        viewModel.sections.observe(viewLifecycleOwner) { sections ->
            sectionAdapter.submitList(sections)
        }
        viewModel.relatedEvents.observe(viewLifecycleOwner) { events ->
            eventAdapter.submitList(events)
        }
        viewModel.showMore.observe(viewLifecycleOwner) { showMore ->
            binding.showMoreButton.isVisible = showMore
        }

        // Runs in the view lifecycle scope, so the map setup stops if the view is destroyed while
        // it is still waiting for the map.
        viewLifecycleOwner.lifecycleScope.launch {
            initMap()
        }
    }

    /**
     * Loads a map fragment in the map container and prepares it for use
     */
    private suspend fun initMap() {
        val options = GoogleMapOptions().liteMode(true)
        val mapFragment = SupportMapFragment.newInstance(options)
        // The map fragment is a child fragment placed inside mapContainer, so it belongs to this
        // sheet's fragment manager.
        childFragmentManager.commit { add(binding.mapContainer.id, mapFragment, null) }

        // getMapAsync reports through a callback; the continuation turns that into a suspending
        // call that returns the map.
        val map = suspendCancellableCoroutine<MapController> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        // Wait until the map has finished loading
        suspendCancellableCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        // context is null once the fragment is detached; the style is then skipped but the rest of
        // the setup still runs.
        context?.also { ctx ->
            val styleOptions = MapStyleOptions.loadRawResourceStyle(
                ctx,
                R.raw.map_style_no_icons
            )
            map.setMapStyle(styleOptions)
        }

        map.setMyLocationEnabled(false) // Hide user location puck
        map.uiSettings.disableGestures()
        map.setOnMapClickListener { }
        googleMap = map
    }

    companion object {

        /**
         * Fades the text out, animates "height" to the given height, then fades it back in. The
         * three 200 ms steps run one after another, 600 ms in total.
         */
        fun fadeAndCollapse(view: TextView, height: Int, maxLines: Int) {
            val fadeOutText = ObjectAnimator.ofFloat(view, "alpha", 0.0f).apply {
                duration = 200 // 200ms
            }

            // With a single value the animator starts from the view's current height;
            // TextView.setHeight, which it calls, fixes both the minimum and maximum height.
            val shrinkHeight = ObjectAnimator.ofInt(view, "height", height).apply {
                duration = 200 // 200ms
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Sets the target height again once the animation ends, so the view is
                        // left at exactly that height.
                        view.height = height
                    }
                })
            }

            val fadeInText = ObjectAnimator.ofFloat(view, "alpha", 1.0f).apply {
                duration = 200 // 200ms
            }

            val animatorSet = AnimatorSet().apply {
                // Each animator starts only after the previous one ends.
                playSequentially(fadeOutText, shrinkHeight, fadeInText)
            }
            animatorSet.start()
        }
    }
}
