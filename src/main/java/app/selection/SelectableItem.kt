package app.selection

/**
 * A selectable list row holding one value. Rows whose values are of one class are the same row.
 */
data class SelectableItem(
    val value: Any,
)
