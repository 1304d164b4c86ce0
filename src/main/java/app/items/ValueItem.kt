package app.items

/**
 * A list row holding one value with an id. Rows whose values have one id are the same row.
 */
data class ValueItem(
    val value: Identified,
) {
    /** A value with an id. */
    interface Identified {
        val id: Any?
    }
}
