/*
 * Maps view model inputs by mode: mode 0 looks up a participant by id and mode 1 a race by id. Any
 * other mode turns a quadruple of GPS flag, participant, race and session event into a
 * TrackingState. The state mapping also updates the GPS popup flag for started states and replaces
 * the view model's update job with one that observes the new state.
 */
package app.tracking

import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import app.ui.chips.GpsSessionEvent
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Race
import prefs.EventPreferences
import livedata.Quadruple

class TrackingMapStateMapper(private val viewModel: TrackingMapViewModel, val mode: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> participantFor(p1 as Long)
        1 -> raceFor(p1 as Long)
        else -> mapState(p1 as Quadruple<Boolean?, Participant?, Race?, GpsSessionEvent?>)
    }

    private fun participantFor(id: Long) = viewModel.profileRepository.participant(id)

    private fun raceFor(id: Long) = viewModel.raceRepository.race(id)

    private fun mapState(quadruple: Quadruple<Boolean?, Participant?, Race?, GpsSessionEvent?>): TrackingState {
        val (gpsEnabled, participant, race, sessionEvent) = quadruple

        // Without both a participant and a race, the result is StoppedState, whatever the other
        // two values are.
        if (participant == null || race == null) {
            return StoppedState
        }

        // Only an explicit true leads here; null and false both continue to the participant's
        // state.
        if (gpsEnabled == true) {

            return GpsDisabledState
        }

        val newState = when (participant.state) {
            // A session event that arrives before the participant's state moves on already yields
            // Started.
            ParticipantState.BEFORE -> if (sessionEvent == null) {
                InitialState(race)
            } else {
                Started(
                    participant,
                    gpsEnabled = sessionEvent.state == GpsSessionState.Started
                )
            }
            // A null session event compares unequal to Started, so gpsEnabled is false.
            ParticipantState.DURING, ParticipantState.RESUMED -> Started(
                participant,
                gpsEnabled = sessionEvent?.state == GpsSessionState.Started
            )
            ParticipantState.PAUSED -> PausedState(
                participant,
                gpsEnabled = sessionEvent?.state == GpsSessionState.Started
            )
            ParticipantState.AFTER, ParticipantState.FINISHED -> FinishedState2(participant)
            else -> InitialState(race)
        }

        // Check if we should show the GPS popup
        if (newState is Started) {
            // Set to true only when GPS is off and the current time is past the stored popup time;
            // a missing preference reads 0, the epoch, so the popup is due. Other states leave the
            // value alone.
            viewModel.selectedIdState.value = (
                if (newState.gpsEnabled == false)
                    ZonedDateTime.now().isAfter(
                        ZonedDateTime.ofInstant(
                            Instant.ofEpochMilli(
                                EventPreferences.defaultPreferences.getLong("disabled_gps_popup_time", 0L)
                            ),
                            ZoneId.systemDefault()
                        )
                    )
                else
                    false
            )
        }

        // Stop the previous update job
        viewModel.updateJob?.cancel()

        // Cancelling before launching keeps a single observer of the tracking state at a time.
        viewModel.updateJob = null

        // The new state is returned at once, while observation runs in viewModelScope until the
        // view model ends or the next mapping cancels it.
        viewModel.viewModelScope.launch { viewModel.observeTrackingState(newState) }

        return newState
    }
}
