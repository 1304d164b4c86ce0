package app.tracking

import stats.ParticipantStats

data class StartedState(
    val timerText: String,
    val stats: ParticipantStats,
) : RaceTimerState {
    /**
     * toString prints "Started", not the class name.
     */
    /** The timer text and the participant, under the names the GPS panel reads. */
    val text: String get() = timerText
    val participant: nu.veldezo.event_core.data.model.Participant get() = stats.participant

    override fun toString(): String = "Started(timerText=$timerText, stats=$stats)"
}
