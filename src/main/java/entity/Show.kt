package entity

/**
 * A show: what a chat belongs to (the event behind a channel), one row of table show; its
 * background colour ("#RRGGBB") colours the channel's screens.
 */
data class Show(
    val id: Long,
    val name: String?,
    val backgroundColor: String?
)
