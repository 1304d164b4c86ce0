package app.ui.participants

import nu.veldezo.event_core.data.model.Race

/**
 * The id the race selector compares with the selected race id (-1 for all races).
 */
val Race.raceId: Long
    get() = id
