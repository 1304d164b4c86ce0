package format

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device's language and the given length, e.g. SHORT "5/3/90". */
fun formatDate(date: LocalDate, style: FormatStyle): String = date.format(DateTimeFormatter.ofLocalizedDate(style))
