package app.model

/** How many items are still unread. */
data class UnreadState(val count: Int)
