/*
 * One callback type serves many replay screen updates, with caseIndex fixed at construction
 * choosing which one an instance performs. The argument is cast to the type that case expects,
 * such as a Duration, a Boolean or a GoogleMap, so each instance must only be registered with a
 * matching source. Cases write to the fragment's control bindings and the replay view model. Case
 * 4 registers a further instance with case 5 once the map is ready.
 */
package app.replay

import androidx.lifecycle.Observer
import timber.log.Timber as Logger
import com.google.android.gms.maps.GoogleMap
import app.map.MapObserver
import data.ReplayData
import app.ui.compose.formatDuration
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment
import java.time.Duration

/** Callback shared by the replay screen; [caseIndex] selects which update it handles. */
class ReplayObserver(val fragment: RaceReplayFragment, val caseIndex: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
        // Shows the elapsed playback time beside the seek bar, without seconds.
        0 -> {
            with(fragment) {
                val elapsed = p1 as Duration
                binding.controls.progressHint.text =
                    elapsed.formatDuration(showSeconds = false)
            }
        }

        // The button's icon and label show the action a tap will take, so pause is shown while
        // playing. The view model then starts or pauses playback to match.
        1 -> {
            val playing = p1 as Boolean
            fragment.binding.controls.controlPlay.apply {
                setIconResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
                setText(if (playing) R.string.general_pause else R.string.general_play)
            }

            if (playing) fragment.replayViewModel.startPlayback() else fragment.replayViewModel.pausePlayback()
        }

        // The buttons show the speed a tap would move to. For example, a multiplier of 8 shows 4
        // and 16, a multiplier of 1 shows 1 with decrease disabled, and 256 shows 256 with
        // increase disabled.
        2 -> {
            val multiplier = p1 as Int

            fragment.binding.controls.controlSpeedDecrease.apply {
                text = fragment.getString(
                    R.string.race_replay_speed,
                    (multiplier / 2).coerceAtLeast(1).toString()
                )
                isEnabled = multiplier > 1 // cant go below 1
                alpha = if (isEnabled) 1f else 0.5f
            }

            fragment.binding.controls.controlSpeedIncrease.apply {
                text = fragment.getString(
                    R.string.race_replay_speed,
                    (multiplier * 2).coerceAtMost(256).toString()
                )
                isEnabled = multiplier < 256 // cant go above 256
                alpha = if (isEnabled) 1f else 0.5f
            }
        }

        3 -> {
            // Toggle participant selection and re-apply the current playback time.

            val participant = p1 as Participant

            fragment.replayViewModel.apply {
                val current = participantIdState.value
                participantIdState.value = if (current.contains(participant.id))
                    current - participant.id
                else
                    current + participant.id
                // Setting the time again, from the current elapsed seconds, makes the new
                // selection show up at the current moment.
                setPlaybackTime(Duration.ofSeconds(elapsedSeconds.value.toLong()))
            }
        }

        4 -> {
            val map = p1 as GoogleMap

            Logger.d("REPLAY || Map initialized")

            // Both observers are tied to the view lifecycle, so they stop when the fragment's view
            // is destroyed.
            fragment.replayViewModel.mapState.observe(fragment.viewLifecycleOwner, MapObserver(1, fragment, map))
            fragment.replayViewModel.replayData.observe(fragment.viewLifecycleOwner, Observer<Any?>(ReplayObserver(fragment, 5)))
        }

        // Rebuilds the map markers from the new replay data, using the own color and participant
        // colors from the shared compare state.
        5 -> {
            Logger.d("REPLAY || ReplayData observer called")

            val raceDetailsData = p1 as ReplayData

            fragment.replayViewModel.updateMarkers(
                fragment.binding.root.context,
                raceDetailsData,
                fragment.replayViewModel.participantId,
                fragment.sharedViewModel.value.compareState.ownColor,
                fragment.sharedViewModel.value.compareState.participantColors,
            )
        }

        6 -> {
            Logger.d("REPLAY || SelectableParticipants observer called")

            val selectables = p1 as List<Participant>
            // A fresh list is submitted, because ListAdapter skips a submission of the very same
            // list instance.
            fragment.adapter.value.submitList(buildList { addAll(selectables) })
        }

        // The max label and the slider range both follow the replay's current maximum, while the
        // min label always shows zero.
        7 -> {
            val currentMax = p1 as Duration
            // A slider needs valueTo above valueFrom (0): a replay without passings yet keeps 0..1.
            fragment.binding.controls.controlSeekbar.valueTo = currentMax.toSeconds().toFloat().coerceAtLeast(1f)
            // Move the playhead back to the end if it lies past the new maximum.
            if ((fragment.replayViewModel.elapsedSecondsState.value ?: 0) > currentMax.toSeconds())
                fragment.replayViewModel.setPlaybackTime(currentMax)

            fragment.binding.controls.controlTimeMin.text =
                Duration.ZERO.formatDuration(showSeconds = false)

            fragment.binding.controls.controlTimeMax.text =
                currentMax.formatDuration(showSeconds = false)
        }

        8 -> {
            // Clamp to valueTo so the slider never gets a value above its range.
            val elapsed = p1 as Int
            fragment.binding.controls.controlSeekbar.apply {
                value = elapsed.toFloat().coerceAtMost(valueTo)
            }
        }

        else -> {
            // The seek case and any index above 8 receive seconds as a Double; the value becomes
            // the chart marker position and moves the playhead.
            val seconds = p1 as Double
            fragment.replayViewModel.markerPosition.value = seconds
            fragment.replayViewModel.updatePlayhead(seconds)
        }
    }
    }
}
