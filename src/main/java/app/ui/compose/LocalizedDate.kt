package app.ui.compose

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device's locale and the given style, e.g. "Jun 14, 2026" for MEDIUM. */
fun formatLocalizedDate(dateTime: ZonedDateTime, style: FormatStyle): String =
    dateTime.format(DateTimeFormatter.ofLocalizedDate(style))
