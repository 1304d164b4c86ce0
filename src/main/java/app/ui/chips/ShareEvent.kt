package app.ui.chips

/**
 * What a share action shares: a screen ([type], e.g. "timetable") of the event [eventId], opened
 * for the item [id] under [key] (e.g. "race_id").
 */
data class ShareEvent(val type: String, val key: String, val id: Long, val eventId: Long)
