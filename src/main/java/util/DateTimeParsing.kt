package util

import java.time.ZonedDateTime

/**
 * Parses an ISO-8601 date-time with offset or zone, such as "2024-05-01T00:00:00Z". Malformed text
 * throws DateTimeParseException.
 */
fun parseZonedDateTime(text: String): ZonedDateTime = ZonedDateTime.parse(text)
