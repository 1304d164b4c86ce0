package app.options

/**
 * A pair of small values handed to a view model at construction: SwitchingProvider builds it as
 * OptionHolder(15, 0) for SessionCache (case 2) and for RaceReplayViewModel (case 41), a new one
 * each time. options is the int, flag the byte.
 */
class OptionHolder(val options: Int, val flag: Byte)
