package stats

/**
 * A participant's statistics as the race state and the passing info carry them. No caller reads a
 * member yet, so it holds none.
 */
class ParticipantStats
