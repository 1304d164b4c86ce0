package app.ui.chips

import nu.veldezo.event_core.data.model.Race

/**
 * One chip of the race selector: the race and whether it is the selected one.
 */
data class RaceItem(
    val race: Race,
    val selected: Boolean
)
