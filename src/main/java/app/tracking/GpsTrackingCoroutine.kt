/*
 * Picks how GPS tracking starts for a participant at a timing loop. A participant already racing
 * resumes a stored session, or with none starts timeline tracking from their start time. Otherwise
 * the race state and the distance to the loop choose between a server load, a participant reload
 * and direct tracking. The load branches run in new viewModelScope coroutines, and this function
 * does not wait for them.
 */
package app.tracking

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import network.NetworkError

internal suspend fun TrackingViewModel.gpsTrackingCoroutine(
    participant: Participant,
    race: Race,
    loop: TimingLoop,
    onGpsStarted: () -> Unit,
    allowTooEarly: Boolean,
    onConflict: () -> Unit,
    onError: (NetworkError) -> Unit,
) {
    loadGpsSession()

    // This tests the participant's own race state, while the when below tests the race's state, so
    // a running race with a participant not yet DURING takes the DISTANCE branch.
    if (participant.state.raceState == RaceState.DURING) {
        val session = gpsSource.currentSession()

        if (session == null) {
            // No stored session: start tracking from the participant's start time
            startGpsTracking(
                participant = participant,
                race = race,
                loop = loop,
                time = participant.start,
                type = GpsTrackingService.Type.TIMELINE,
                onGpsStarted = onGpsStarted,
            )
        } else {
            // An existing session is resumed by participant id instead of going through
            // startGpsTracking.
            gpsSessionResumer.resume(participant.id)
        }
    } else {
        // Distance in meters from the last known location to the timing loop
        val distance = lastLocation?.distanceTo(toLocation(LatLng(loop.lat, loop.lng)))?.toDouble()
            ?: Double.MAX_VALUE

        // One timestamp is captured here and shared by every branch below.
        val time = currentUtcTime

        when (race.state) {
            RaceState.BEFORE -> {
                if (loop.useTimeline) {
                    // Within 250 meters the server load decides, and a 409 becomes onConflict.
                    // With no last location the distance is Double.MAX_VALUE, so this check fails.
                    if (distance <= 250.0) {
                        viewModelScope.launch {
                            timelineLoadCoroutine(
                                participant = participant,
                                time = time,
                                allowTooEarly = allowTooEarly,
                                onGpsStarted = onGpsStarted,
                                onConflict = onConflict,
                                onError = onError,
                                race = race,
                                loop = loop,
                            )
                        }
                    } else {
                        viewModelScope.launch {
                            // Farther away the participant is reloaded and tracking starts, with
                            // no allowTooEarly, conflict or error handling.
                            timelineGpsCoroutine(
                                participant = participant,
                                time = time,
                                onGpsStarted = onGpsStarted,
                                race = race,
                                loop = loop,
                            )
                        }
                    }
                } else {
                    // Loops without a timeline start tracking at once, with no load and no
                    // distance check.
                    startGpsTracking(
                        participant = participant,
                        race = race,
                        loop = loop,
                        time = time,
                        type = GpsTrackingService.Type.TIMELINE,
                        onGpsStarted = onGpsStarted,
                    )
                }
            }

            RaceState.DURING -> {
                startGpsTracking(
                    participant = participant,
                    race = race,
                    loop = loop,
                    time = time,
                    type = GpsTrackingService.Type.DISTANCE,
                    onGpsStarted = onGpsStarted,
                )
            }

            RaceState.AFTER -> {
                // After the race, only a participant within 250 meters gets the server load.
                // Farther away, distance tracking starts at once.
                if (distance <= 250.0) {
                    viewModelScope.launch {
                        timelineLoadCoroutine(
                            participant = participant,
                            time = time,
                            allowTooEarly = allowTooEarly,
                            onGpsStarted = onGpsStarted,
                            onConflict = onConflict,
                            onError = onError,
                            race = race,
                            loop = loop,
                        )
                    }
                } else {
                    startGpsTracking(
                        participant = participant,
                        race = race,
                        loop = loop,
                        time = time,
                        type = GpsTrackingService.Type.DISTANCE,
                        onGpsStarted = onGpsStarted,
                    )
                }
            }
        }
    }

    // This can run before the launched loads finish, so it may not yet reflect a session they
    // start.
    reloadGpsSession()
}
