package status

/**
 * Which finish time a participant has (Participant.finishTime): an expected one while racing, the
 * actual one once finished, None otherwise (before the start, paused, out of the race). The
 * tracking card's status row shows the GPS state only for a participant with a finish time.
 */
enum class FinishState {
    None,
    Expected,
    Finished,
}
