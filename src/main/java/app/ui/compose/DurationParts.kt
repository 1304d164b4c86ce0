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

/**
 * The text of this duration: hours (days count into them), minutes and seconds, joined by
 * [separator] or, without one, each with its unit ("1h 05m 09s"). [showHours] false folds the hours
 * into the minutes, [showSeconds] false drops the seconds, [padded] pads every part after the first
 * to two digits, and a negative duration gets a minus sign unless [absolute] is set. The defaults
 * are those of formatDurationText (its defaults mask): hours, padding and seconds on, signed, no
 * separator.
 */
fun Duration.formatDuration(
    showHours: Boolean = true,
    padded: Boolean = true,
    showSeconds: Boolean = true,
    absolute: Boolean = false,
    separator: String? = null,
): String = formatDurationParts(DurationTextFormatter(separator, showHours, padded, showSeconds), this, absolute) as String

/**
 * Hands [action] the parts of [duration]: whole days, then hours (mod 24), minutes, seconds and
 * milliseconds, taken from the absolute value when [absolute] is set.
 */
fun invokeWithDuration(action: (Long, Int, Int, Int, Int) -> Unit, duration: Duration, absolute: Boolean) {
    val value = if (absolute) duration.abs() else duration
    val totalSeconds = value.seconds
    action(totalSeconds / 86400, ((totalSeconds / 3600) % 24).toInt(), ((totalSeconds / 60) % 60).toInt(), (totalSeconds % 60).toInt(), value.nano / 1_000_000)
}
