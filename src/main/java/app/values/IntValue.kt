package app.values

/**
 * One int handed to a view model at construction: SwitchingProvider builds it as IntValue(3) for
 * RaceReplayViewModel (case 41), a new one each time.
 */
class IntValue(val value: Int)
