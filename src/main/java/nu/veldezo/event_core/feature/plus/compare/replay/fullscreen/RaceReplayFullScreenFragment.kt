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
import androidx.lifecycle.asLiveData
import replay.list.PassingAdapter

/**
 * The race replay's full-screen page (action_raceReplayOverview_to_raceReplayFullScreen): the map
 * over the whole screen with the shown participants' passings below it, on the overview's view model (the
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
        // Each shown participant's latest passing, its ring moving with the playback.
        val adapter = PassingAdapter(viewLifecycleOwner, replayViewModel.participantId, colors.ownColor, colors.participantColors) { passing ->
            with(replayViewModel) { passing.calculateDistance() }
        }
        binding.participantPager.adapter = adapter
        replayViewModel.raceState.observe(viewLifecycleOwner) { race -> if (race != null) adapter.distance = race.distance }
        replayViewModel.currentPassings.asLiveData().observe(viewLifecycleOwner) { adapter.submitList(it) }

        mapHelper.observeMap(binding.mapContainer.getFragment<SupportMapFragment>()) { map ->
            replayViewModel.mapState.observe(viewLifecycleOwner, MapObserver(1, this, map))
        }
    }
}
