/*
 * Sends each click on a replay control to the fragment's navigation, ViewModel and analytics, with
 * the action picked by the type given at construction. Full screen first copies the slider's
 * position into the playback time and then navigates. The speed buttons halve or double the sample
 * count and log the new count. Play/pause logs an event, then toggles playback.
 */
package app.replay

import app.analytics.AnalyticsParams as EventParams
import android.view.View
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.slider.Slider
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import navigation.navigateSafe
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment

/**
 * Click listener for the controls that sends analytics events and updates the replay state in the ViewModel
 */
class ReplayControlClickListener(
    val fragment: RaceReplayFragment,
    val type: Int
) : View.OnClickListener {

    /**
     * Any type outside these four values falls to the else branch and acts as speed up.
     */
    companion object {
        private const val TYPE_BACK = 0
        private const val TYPE_FULL_SCREEN = 1
        private const val TYPE_SPEED_DOWN = 2
        private const val TYPE_PLAY_PAUSE = 3
    }

    override fun onClick(view: View) {
        when (type) {
            TYPE_BACK -> {
                fragment.navController.navigateUp()
            }

            TYPE_FULL_SCREEN -> {
                val viewModel = fragment.viewModel
                // The slider's float value is truncated to whole seconds, so 12.7 becomes 12.
                val duration = Duration.ofSeconds((fragment.binding.controls.controlSeekbar as Slider).value.toLong())
                viewModel.setPlaybackTime(duration)
                navigateSafe(
                    R.id.action_raceReplayOverview_to_raceReplayFullScreen,
                    fragment.navController
                )
            }

            TYPE_SPEED_DOWN -> {
                // Halves with a floor of one (64 becomes 32, 1 stays 1), and the returned count is
                // the one logged.
                val sampleCount = fragment.viewModel.decreaseSampleCount()
                fragment.analytics.logger.log(F0("race_replay_click_speed_down", EventParams(mapOf("sample_count" to sampleCount.toString()))))
            }

            TYPE_PLAY_PAUSE -> {
                val analytics = fragment.analytics
                // A LiveData value that is still null counts as not playing here.
                if (fragment.viewModel.isPlayingState.value == true) {
                    analytics.logger.log(F0("race_replay_click_pause", EventParams()))
                } else {
                    analytics.logger.log(F0("race_replay_click_play", EventParams()))
                }

                val viewModel = fragment.viewModel

                if (viewModel.isPlaying.value) {
                    viewModel.pausePlayback()
                } else {
                    viewModel.startPlayback()
                }
            }

            else -> {
                // Doubles with a cap of 256 (128 becomes 256, 256 stays 256).
                val sampleCount = fragment.viewModel.increaseSampleCount()
                fragment.analytics.logger.log(F0("race_replay_click_speed_up", EventParams(mapOf("sample_count" to sampleCount.toString()))))
            }
        }
    }
}
