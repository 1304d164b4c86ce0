/*
 * Tracking state holding only a race, with fixed TrackingState flags and a short text form.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Race

data class InitialState(
    val race: Race,
) : TrackingState(true, false, false, false, false, false, false, true) {
    override fun toString(): String = "Initial(race=$race)"
}
