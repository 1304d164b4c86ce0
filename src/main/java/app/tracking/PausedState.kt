/*
 * Tracking state holding a participant that fixes most TrackingState flags and passes its own
 * gpsEnabled value to the base constructor.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Participant

data class PausedState(
    val participant: Participant,
    override val gpsEnabled: Boolean,
) : TrackingState(false, false, true, true, true, false, gpsEnabled, false) {
    override fun toString(): String = "Paused(participant=$participant, gpsEnabled=$gpsEnabled)"
}
