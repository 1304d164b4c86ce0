package nu.veldezo.event_core.feature.plus.compare.replay

import app.bridge.SenderHolder
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.measurement.internal.F0
import com.google.android.material.slider.Slider
import com.mylaps.eventapp.kennedymarssomeren.R
import compare.CompareSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.profile.SpacingItemDecoration
import fragments.lazyFor
import javax.inject.Inject
import nu.veldezo.event_core.databinding.FragmentRaceReplayBinding
import app.replay.MapLifecycleObserver
import app.replay.RaceReplayViewModel
import replay.list.ParticipantAdapter
import t1.i0_2
import theme.colorStateListFromAttr
import tracking.AnalyticsParams
import viewbinding.viewBinding

@AndroidEntryPoint
class RaceReplayFragment : Hilt_RaceReplayFragment() {

    @Inject
    lateinit var analytics: SenderHolder

    private val binding by viewBinding(FragmentRaceReplayBinding::bind) { }

    /**
     * Scoped to the parent fragment, so replay progress and playing state survive this fragment's
     * view being recreated.
     */
    private val replayViewModel: RaceReplayViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val sharedViewModel: CompareSharedViewModel by activityViewModels()

    private val fragmentLazy = lazyFor(this)

    private val mapHelper = MapLifecycleObserver(this)

    private val adapter by lazy { ParticipantAdapter() }

    override fun onPause() {
        super.onPause()

        // A null value counts as not playing.
        val isPlaying = replayViewModel.isPlayingState.value == true

        // Record whether playback was running before pausing it, so onResume restarts only what
        // was playing. A Boolean in the saved state handle also survives process recreation.
        replayViewModel.savedStateHandle.set("playing_state", isPlaying)
        replayViewModel.pausePlayback()
    }

    override fun onResume() {
        super.onResume()

        // A missing key defaults to false, so a freshly opened replay never starts on its own.
        val wasPlaying = replayViewModel.savedStateHandle.get<Boolean>("playing_state") ?: false
        if (wasPlaying) {
            replayViewModel.startPlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so coming back from the back stack sends the event again.
        analytics.sender.send(F0("race_replay_view", AnalyticsParams(null, 3)))

        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { v, insets ->
            v.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )
            insets
        }

        mapHelper.attach(binding.mapContainer.getFragment<SupportMapFragment>()) { }

        binding.actionButton.setRippleColor(colorStateListFromAttr(R.attr.colorSecondary, binding.actionButton))
        binding.actionButton.setOnClickListener { }

        binding.recyclerView.addItemDecoration(SpacingItemDecoration(R.dimen.spacing_general, 1))

        binding.recyclerView.adapter = adapter

        binding.mapButton.setOnClickListener { }

        binding.controls.run {
            sliderReplay.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                }

                override fun onStopTrackingTouch(slider: Slider) {
                }
            })
            // fromUser skips changes made in code, such as progress pushed from the view model, so
            // they do not loop back into setProgress. The value is truncated to whole seconds:
            // 12.7 becomes 12.
            sliderReplay.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    replayViewModel.setProgress(progressSeconds = value.toInt(), isUserReq = true)
                }
            }

            buttonReplayPrevious.setOnClickListener { replayViewModel.skipSeconds(-10) }
            buttonReplayPlay.setOnClickListener { replayViewModel.togglePlayback() }
            buttonReplayNext.setOnClickListener { replayViewModel.skipSeconds(30) }
        }

        binding.composeView.apply {
            setViewCompositionStrategy(i0_2.b)

            setContent {
            }
        }

        // Replay setup
        replayViewModel.passingList.observe(viewLifecycleOwner) { }
        replayViewModel.lapFlow.observe(viewLifecycleOwner) { }
        replayViewModel.elapsedSecondsFlow.observe(viewLifecycleOwner) { }
        replayViewModel.secondsFlowState.observe(viewLifecycleOwner) { }
        replayViewModel.isPlayingState.observe(viewLifecycleOwner) { }
        replayViewModel.sampleCountFlow.observe(viewLifecycleOwner) { }
    }
}
