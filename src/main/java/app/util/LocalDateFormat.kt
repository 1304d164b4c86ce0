package app.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device locale's format of that style, e.g. SHORT gives "3/14/90" in the US. */
fun LocalDate.formatLocalized(style: FormatStyle): String = DateTimeFormatter.ofLocalizedDate(style).format(this)
