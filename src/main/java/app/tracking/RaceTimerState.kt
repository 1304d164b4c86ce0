package app.tracking

/**
 * The timer of the tracking map's GPS panel: a countdown to the start (CountdownState), the
 * running race (StartedState) or the finished one (FinishedState).
 */
sealed interface RaceTimerState
