package nu.veldezo.event_core.feature.plus.compare.replay.fullscreen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import app.map.MapObserver
import app.replay.MapLifecycleObserver
import app.replay.RaceReplayViewModel
import com.google.android.gms.maps.SupportMapFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import common.viewBinding
import compare.CompareSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentRaceReplayFullScreenBinding
import replay.list.ParticipantAdapter

/**
 * The race replay's full-screen page (action_raceReplayOverview_to_raceReplayFullScreen): the map
 * over the whole screen with the replay's participants below it, on the overview's view model (the
 * raceReplay graph's), so playback goes on where the overview left it.
 */
@AndroidEntryPoint
class RaceReplayFullScreenFragment : Hilt_RaceReplayFullScreenFragment() {

    val binding by viewBinding(FragmentRaceReplayFullScreenBinding::bind) { it.participantPager.adapter = null }

    val replayViewModel: RaceReplayViewModel by hiltNavGraphViewModels(R.id.raceReplay)

    val sharedViewModel: CompareSharedViewModel by activityViewModels()

    private val mapHelper = MapLifecycleObserver(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.close.setOnClickListener { findNavController().navigateUp() }

        val colors = sharedViewModel.compareState
        // A tap shows or hides that participant, as in the overview's list.
        val adapter = ParticipantAdapter(replayViewModel.participantId, colors.ownColor, colors.participantColors, { }) { participant ->
            val ids = replayViewModel.participantIdState.value
            replayViewModel.participantIdState.value = if (participant.id in ids) ids - participant.id else ids + participant.id
        }
        binding.participantPager.adapter = adapter
        replayViewModel.selectableParticipants.observe(viewLifecycleOwner) { adapter.submitList(it) }

        mapHelper.observeMap(binding.mapContainer.getFragment<SupportMapFragment>()) { map ->
            replayViewModel.mapState.observe(viewLifecycleOwner, MapObserver(1, this, map))
        }
    }
}
