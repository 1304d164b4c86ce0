/*
 * Shows one participant, identified by the navigation arguments, in an expanded bottom sheet.
 * ParticipantDetailViewModel supplies the data through LiveData: the name, a progress ring, laps,
 * fastest lap, ranks and follow state. The participant's race state picks the child page shown
 * under the header. Following goes through the activity-scoped FollowViewModel, with progress
 * flagged on the detail view model. A static map is loaded in a coroutine. onPause stops the view
 * model's refresher and clears its cache.
 */
package nu.veldezo.event_core.feature.participant_detail

import app.analytics.ParticipantProperties
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentParticipantDetailBottomSheetBinding
import navigation.lazyNavController
import follow.FollowViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import datetime.formatDuration
import java.time.Duration
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.global.Feature
import participantdetail.ParticipantDetailBottomSheetFragmentArgs
import app.profile2.ParticipantDetailViewModel
import app.event.EventHelper
import util.viewBinding

/**
 * Participant detail information as a bottom sheet
 */
@AndroidEntryPoint
internal class ParticipantDetailBottomSheetFragment : Hilt_ParticipantDetailBottomSheetFragment() {

    val binding by viewBinding(
        FragmentParticipantDetailBottomSheetBinding::bind
    )
    val viewModel by viewModels<ParticipantDetailViewModel>()
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity. The
     * detail view model above belongs to this fragment alone.
     */
    private val followViewModel by activityViewModels<FollowViewModel>()
    private val navController by lazyNavController()
    /**
     * The participantId from these arguments is attached to both analytics events.
     */
    val args by navArgs<ParticipantDetailBottomSheetFragmentArgs>()
    private val shortAnimationDuration by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    /**
     * Assigned only at the end of initMap, once the map has loaded. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleMap: GoogleMap

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog. Any other dialog type throws
        // ClassCastException here.
        val d = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        d.behavior.isDraggable = true

        // Open expanded
        d.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return d
    }

    override fun onPause() {
        super.onPause()
        // Refreshing stops whenever the sheet leaves the foreground, and the cached data is
        // dropped with it.
        viewModel.refresher.stop()
        viewModel.cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

        // Sent on every onViewCreated, so a recreated view logs the view event again.
        viewModel.analytics.tracker.track(
            F0("participant_detail_view", ParticipantProperties(args.participantId))
        )

        // Custom styling
        binding.wheelProgressbar.isVisible = false
        binding.progressRing.setFinishedStrokeColor(EventHelper.teamColor())
        binding.btnFollow.apply {
            // The follow button appears only when the PROFILE feature is enabled.
            isVisible = Feature.PROFILE.isEnabled()
            setTextColor(EventHelper.actionLinkColor())
            iconTint = EventHelper.actionLinkColorList()
            setOnClickListener {
                // Clicks do nothing while participantResult has no value yet.
                viewModel.participantResult.value?.let { onFollowClick(it) }
            }
        }
        binding.btnClose.apply {
            setTextColor(EventHelper.actionLinkColor())
            iconTint = EventHelper.actionLinkColorList()
            setOnClickListener {
                // Closing pops the back stack through findNavController rather than the lazily
                // obtained navController.
                findNavController().popBackStack()
            }
        }

        // Watch data changes
        viewModel.participantResult.observe(viewLifecycleOwner) { participant ->
            if (participant == null) return@observe
            // Null emissions return early, so the views keep the last participant's values.
            binding.name.text = participant.fullName
            binding.progressRing.progress = participant.computeProgress().percentage()
            binding.progressRing.innerBottomText = participant.formatElapsedTime()
            // The comparison with false treats a null can_be_followed as followable. Only an
            // explicit false disables the button.
            binding.btnFollow.isEnabled = participant.can_be_followed != false
            showPage(participant.state.raceState)
        }
        viewModel.lapIndexes.observe(viewLifecycleOwner) { indexes ->
            binding.laps.isVisible = indexes.isNotEmpty()
        }
        // Each lap is labelled with the index at the same position in lapIndexes plus one. If that
        // list is missing or shorter, the lap's own position plus one is used. For example,
        // indexes [2, 5] give labels 3 and 6, and a null list gives 1 and 2.
        viewModel.lapsData.observe(viewLifecycleOwner) { laps ->
            // Lap n of the race and its time, one a line.
            binding.laps.text = laps.mapIndexed { i, millis ->
                getString(R.string.participant_detail_lap, (viewModel.lapIndexes.value?.getOrNull(i) ?: i) + 1, formatDuration(Duration.ofMillis(millis), false, false))
            }.joinToString("\n")
        }
        viewModel.fastest100Lap.observe(viewLifecycleOwner) { millis ->
            binding.fastestLap.isVisible = millis != null
            // The text is set only when a time exists. Otherwise the view is just hidden.
            if (millis != null) binding.fastestLap.text = getString(R.string.participant_detail_fastest_100_lap, formatDuration(Duration.ofMillis(millis), true, false))
        }
        viewModel.overallRank.observe(viewLifecycleOwner) { rank ->
            binding.overallRank.isVisible = rank != null
            // The 0 only fills the format argument when the rank is null, and in that case the
            // view is hidden anyway. The same holds for the two ranks below.
            binding.overallRank.text = getString(R.string.participant_detail_overall_rank, rank ?: 0)
        }
        viewModel.genderRank.observe(viewLifecycleOwner) { rank ->
            binding.genderRank.isVisible = rank != null
            binding.genderRank.text = getString(R.string.participant_detail_gender_rank, rank ?: 0)
        }
        viewModel.ageGroupRank.observe(viewLifecycleOwner) { rank ->
            binding.ageGroupRank.isVisible = rank != null
            binding.ageGroupRank.text = getString(R.string.participant_detail_age_group_rank, rank ?: 0)
        }
        viewModel.isUserFollowing.observe(viewLifecycleOwner) { following ->
            binding.btnFollow.setText(if (following) R.string.participant_detail_unfollow else R.string.participant_detail_follow)
        }

        // Runs in the fragment's lifecycleScope, not the view's, so the coroutine can outlive the
        // view until the fragment itself is destroyed.
        lifecycleScope.launch {
            initMap(this@ParticipantDetailBottomSheetFragment)
        }
    }

    /**
     * The page of the participant's race state under the header: the countdown before the race,
     * the latest passing and stats during it, the result after it.
     */
    private fun showPage(state: RaceState) {
        // Each page is added with its race state's name as its tag. If the current page already
        // carries that tag, the method returns, so repeated emissions of the same state never
        // rebuild the page.
        val current = childFragmentManager.findFragmentById(R.id.pageContainer)
        if (current?.tag == state.name) return
        val page = when (state) {
            RaceState.BEFORE -> ParticipantDetailBeforeFragment()
            RaceState.DURING -> ParticipantDetailDuringFragment()
            RaceState.AFTER -> ParticipantDetailAfterFragment()
        }
        // replace removes the previous page. commit is asynchronous, so the new page appears on a
        // later main-thread pass.
        childFragmentManager.beginTransaction().replace(R.id.pageContainer, page, state.name).commit()
    }

    /**
     * Tracks the click, then raises followInProgress until FollowViewModel invokes the callback,
     * which lowers it again.
     */
    fun onFollowClick(participant: Participant) {
        viewModel.analytics.tracker.track(
            F0("participant_detail_click_follow", ParticipantProperties(participant.id))
        )
        viewModel.followInProgress.value = true

        followViewModel.follow(requireContext(), participant) {
            viewModel.followInProgress.value = false
        }
    }

    companion object {
        /**
         * Fetch and show map
         */
        private suspend fun initMap(f: ParticipantDetailBottomSheetFragment) {
            // Retrieves the SupportMapFragment hosted in the container view.
            val f2 = f.binding.container.getFragment<SupportMapFragment>()
            // Turns the getMapAsync callback into a suspension that resumes with the map.
            val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
                f2.getMapAsync { continuation.resume(it) }
            }
            // Wait until the map has finished loading
            suspendCancellableCoroutine<Unit> { continuation ->
                map.setOnMapLoadedCallback { continuation.resume(Unit) }
            }
            // Styling waits until the map-loaded callback has fired.
            map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    f.requireContext(), R.raw.map_style_no_icons
                )
            )
            map.setMinZoomPreference(0F)
            // Controls, the toolbar, rotation and scrolling are switched off. Zoom gestures are
            // left at their current setting.
            map.uiSettings.apply {
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
                isRotateGesturesEnabled = false
                isScrollGesturesEnabled = false
            }
            // Map taps go to an empty listener, so tapping the map triggers no action here.
            map.setOnMapClickListener { }
            // Assigned last, so googleMap is set only after loading, styling and settings are all
            // done.
            f.googleMap = map
        }
    }
}
