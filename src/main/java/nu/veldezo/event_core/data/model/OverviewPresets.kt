package nu.veldezo.event_core.data.model

// The events overview's blocks and rows as the presets of the events list they open.

/** Today's block: the events that run now. */
val TodayPreset = StatusPreset(RaceState.DURING)

/** The upcoming block: the events still to start. */
object UpcomingPreset : StatusPreset(RaceState.BEFORE)

/** The finished block. */
val FinishedPreset = StatusPreset(RaceState.AFTER)

/** A tapped sport: the selection preset of the sport's API value. */
fun SportFilter(sport: Sport) = SelectionPreset(sport.key)

/** A tapped country: the selection preset of its code. */
typealias CountryFilter = SelectionPreset
