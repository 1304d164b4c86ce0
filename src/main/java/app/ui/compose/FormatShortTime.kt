package app.ui.compose

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The time of day in the device's short style (e.g. 14:30 or 2:30 PM), in the time's own zone. */
fun ZonedDateTime.formatShortTime(): String =
    format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
