package model

import java.util.Date

/**
 * A survey sent in a chat message, one row of table survey of the chat database: its texts, which
 * buttons it shows, its state (status) and when the user saved and sent it.
 */
data class SurveyFull(
    val status: String,
    val saveDate: Date?,
    val sendDate: Date?,
    val chatMessageUuid: String,
    @JvmField val id: Long,
    val showId: Long,
    val hasHeaderImage: Boolean,
    val name: String,
    val body: String,
    val sendButtonText: String,
    val cancelButtonText: String,
    val thankYouMessage: String,
    val showSubmitButton: Boolean,
    val canEdit: Boolean
)
