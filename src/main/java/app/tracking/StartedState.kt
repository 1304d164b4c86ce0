package app.tracking

import stats.ParticipantStats

data class StartedState(
    val timerText: String,
    val stats: ParticipantStats,
) : RaceTimerState {
    /**
     * toString prints "Started", not the class name.
     */
    override fun toString(): String = "Started(timerText=$timerText, stats=$stats)"
}
