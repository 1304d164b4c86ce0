package listeners

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** Formats a value for a joined text. Kind 16: a date of a date range, as "3 Mar 2025". */
class IndexedTransform(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence = (value as ZonedDateTime).format(DateTimeFormatter.ofPattern("d MMM yyyy"))
}
