package format

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A date and time in the device's zone and locale in the given style; empty when there is none. */
fun formatDateTime(time: ZonedDateTime?, style: FormatStyle): String =
    time?.format(DateTimeFormatter.ofLocalizedDateTime(style).withZone(ZoneId.systemDefault())).orEmpty()
