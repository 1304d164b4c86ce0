/*
 * Drives a race replay screen made of a map, a participant list, a chart panel and replay
 * controls. Playback state lives in RaceReplayViewModel, scoped to the raceReplay graph; the
 * fragment forwards slider moves, skips and clicks to it and renders its LiveData through
 * observers tied to viewLifecycleOwner. onPause stores in the view model's SavedStateHandle
 * whether playback was running and then pauses it, and onResume restarts playback only when that
 * flag is true.
 */
package nu.veldezo.event_core.feature.plus.compare.replay

import app.bridge.SenderHolder
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.gms.maps.SupportMapFragment
import app.analytics.AnalyticsEvent as F0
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
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import theme.colorStateListFromAttr
import app.analytics.AnalyticsParams
import common.viewBinding
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.replay.RaceReplayBinder
import app.replay.RaceReplayOwnerProvider
import app.replay.ReplayControlClickListener
import app.replay.ReplayObserver
import app.fragment.ScreenContentLambda
import androidx.compose.runtime.currentComposer

@AndroidEntryPoint
class RaceReplayFragment : Hilt_RaceReplayFragment() {

    @Inject
    lateinit var analytics: SenderHolder

    val binding by viewBinding(RaceReplayBinder) { }

    /**
     * Scoped to the raceReplay graph (RaceReplayOwnerProvider's back stack entry), so replay
     * progress and playing state survive this fragment's view being recreated and the full-screen
     * page shares them.
     */
    val replayViewModel: RaceReplayViewModel by hiltNavGraphViewModels(R.id.raceReplay)

    /** The name the control clicks read the replay view model by. */
    val viewModel: RaceReplayViewModel get() = replayViewModel

    /**
     * Unlike in the compare fragments, the store, extras and factory come from
     * RaceReplayOwnerProvider; each producer runs on the first value read and its result is cast,
     * so a wrong type fails there with ClassCastException.
     */
    val sharedViewModel = createViewModelLazy(
        CompareSharedViewModel::class,
        { RaceReplayOwnerProvider(this, 0)() as ViewModelStore },
        { RaceReplayOwnerProvider(this, 1)() as CreationExtras },
        { RaceReplayOwnerProvider(this, 2)() as ViewModelProvider.Factory },
    )

    val navController get() = findNavController()

    private val fragmentLazy = lazyFor(this)

    private val mapHelper = MapLifecycleObserver(this)

    /**
     * Built on the first value read in onViewCreated and then kept by the fragment, so the colours
     * are taken from compareState once and the same adapter goes onto each recreated RecyclerView.
     */
    val adapter = lazy {
        val compareState = sharedViewModel.value.compareState
        ParticipantAdapter(replayViewModel.participantId, compareState.ownColor, compareState.participantColors, { }, ReplayObserver(this, 3))
    }

    override fun onPause() {
        super.onPause()

        // Read before pausePlayback so the flag reflects playback as the user left it; a null
        // value counts as false, and every onPause overwrites the stored flag.
        val isPlaying = replayViewModel.isPlayingState.value == true

        replayViewModel.savedStateHandle.set("playing_state", isPlaying)
        replayViewModel.pausePlayback()
    }

    override fun onResume() {
        super.onResume()

        // A missing key means false, so the first resume does not start playback; e.g. pausing
        // while playing stores true and restarts here, while pausing when stopped stores false and
        // stays stopped.
        val wasPlaying = replayViewModel.savedStateHandle.get<Boolean>("playing_state") ?: false
        if (wasPlaying) {
            replayViewModel.startPlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent on every view creation, so returning from the back stack with a new view sends it
        // again.
        analytics.sender.send(F0("race_replay_view", AnalyticsParams(null, 3)))

        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { v, insets ->
            v.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )
            insets
        }

        mapHelper.observeMap(binding.mapContainer.getFragment<SupportMapFragment>(), ReplayObserver(this, 4))

        binding.actionButton.setRippleColor(colorStateListFromAttr(R.attr.colorSecondary, binding.actionButton))
        binding.actionButton.setOnClickListener { }

        // Added to each new RecyclerView, so decorations do not pile up across view recreations.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(R.dimen.spacing_general, 1))

        binding.recyclerView.adapter = adapter.value

        // The map and full-screen buttons get listeners built with the same arguments.
        binding.mapButton.setOnClickListener(ReplayControlClickListener(this, 1))
        binding.close.setOnClickListener(ReplayControlClickListener(this, 0))
        binding.fullScreenButton.setOnClickListener(ReplayControlClickListener(this, 1))

        binding.controls.run {
            controlSeekbar.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                }

                override fun onStopTrackingTouch(slider: Slider) {
                }
            })
            // Only user drags reach setProgress, so value changes set from code do not loop back
            // into the view model; the float is truncated, e.g. 12.7 becomes 12 seconds.
            controlSeekbar.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    replayViewModel.setProgress(progressSeconds = value.toInt(), isUserReq = true)
                }
            }

            // Skips are asymmetric: ten seconds back here, thirty forward on buttonReplayNext.
            buttonReplayPrevious.setOnClickListener { replayViewModel.skipSeconds(-10) }
            controlPlay.setOnClickListener(ReplayControlClickListener(this@RaceReplayFragment, 3))
            controlSpeedDecrease.setOnClickListener(ReplayControlClickListener(this@RaceReplayFragment, 2))
            controlSpeedIncrease.setOnClickListener(ReplayControlClickListener(this@RaceReplayFragment, 4))
            buttonReplayNext.setOnClickListener { replayViewModel.skipSeconds(30) }
        }

        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The chart panel: the participants' lines, the chosen option, the marker and its splits.
            setContent { ScreenContentLambda(16, this@RaceReplayFragment).invoke(currentComposer, 0) }
        }

        // Replay setup
        replayViewModel.selectableParticipants.observe(viewLifecycleOwner, Observer<Any?>(ReplayObserver(this, 6)))
        replayViewModel.lapState.observe(viewLifecycleOwner, Observer<Any?>(ReplayObserver(this, 7)))
        // asLiveData makes a new LiveData on each view creation; the flow is collected only while
        // the view lifecycle is at least STARTED, plus a short timeout after it stops.
        replayViewModel.elapsedSecondsFlow.asLiveData().observe(viewLifecycleOwner, Observer<Any?>(ReplayObserver(this, 0)))
        replayViewModel.elapsedSecondsState.observe(viewLifecycleOwner, Observer<Any?>(ReplayObserver(this, 8)))
        replayViewModel.isPlayingState.observe(viewLifecycleOwner, Observer<Any?>(ReplayObserver(this, 1)))
        replayViewModel.sampleCountState.observe(viewLifecycleOwner, Observer<Any?>(ReplayObserver(this, 2)))
    }
}
