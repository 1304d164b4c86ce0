package app.ui.chips

/**
 * A position chip of the participant detail (4 overall, 5 gender): the position text and its
 * spoken description. Chips with one id are the same row.
 */
data class ChipItem(
    val id: Int,
    val text: String,
    val description: String,
)
