package format

import java.time.Duration

/** "MM:SS", or "HH:MM:SS" when [showHours] is set or the duration holds hours. */
fun Duration.formatDuration(showHours: Boolean = false): String =
    datetime.formatDuration(this, addFractionDigit = false, hideHours = !showHours)
