package sections

/**
 * One section of the event detail sheet: a title and text, or a link (its label and address) that
 * the sheet opens.
 */
data class Section(
    val title: String?,
    val text: String?,
    val linkLabel: Int? = null,
    val url: String? = null,
)
