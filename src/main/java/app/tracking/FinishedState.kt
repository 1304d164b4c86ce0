package app.tracking

import stats.ParticipantStats

data class FinishedState(
    val timerText: String,
    val stats: ParticipantStats,
) : RaceTimerState {
    /**
     * toString prints "Finished", not the class name.
     */
    override fun toString(): String = "Finished(timerText=$timerText, stats=$stats)"
}
