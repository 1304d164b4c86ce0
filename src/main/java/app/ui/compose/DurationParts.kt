package app.ui.compose

import durationformat.DurationTextFormatter
import java.time.Duration

/**
 * Splits [duration] into days, hours (mod 24), minutes (mod 60) and seconds (mod 60) and lets
 * [formatter] build the text. The parts are taken from the absolute value; a negative duration gets
 * a minus sign unless [absolute] is set.
 */
fun formatDurationParts(formatter: DurationTextFormatter, duration: Duration, absolute: Boolean): Any? {
    val negative = duration.isNegative && !absolute
    val totalSeconds = duration.abs().seconds
    return formatter.format(
        negative,
        totalSeconds / 86400,
        ((totalSeconds / 3600) % 24).toInt(),
        ((totalSeconds / 60) % 60).toInt(),
        (totalSeconds % 60).toInt(),
    )
}
