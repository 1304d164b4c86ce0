package durationformat

/**
 * Builds the text of a duration from its parts. With a [separator] the parts are joined by it
 * ("1:05:09" for ":"); without one each part carries its unit ("1h 05m 09s"). Days count into the
 * hours. [showHours] false folds the hours into the minutes, [showSeconds] false drops the seconds,
 * and [usePadding] pads every part after the first to two digits.
 */
class DurationTextFormatter(
    private val separator: String?,
    private val showHours: Boolean,
    private val usePadding: Boolean,
    private val showSeconds: Boolean,
) {
    fun format(negative: Boolean, days: Long, hours: Int, minutes: Int, seconds: Int): String {
        val totalHours = days * 24 + hours
        val parts = ArrayList<Pair<Long, String>>()
        if (showHours) {
            parts.add(totalHours to "h")
            parts.add(minutes.toLong() to "m")
        } else {
            parts.add(totalHours * 60 + minutes to "m")
        }
        if (showSeconds) {
            parts.add(seconds.toLong() to "s")
        }
        val text = parts.mapIndexed { index, (value, unit) ->
            val number = if (usePadding && index > 0) value.toString().padStart(2, '0') else value.toString()
            if (separator == null) number + unit else number
        }.joinToString(separator ?: " ")
        return if (negative) "-$text" else text
    }
}
