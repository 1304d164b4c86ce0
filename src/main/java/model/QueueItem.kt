package model

/**
 * One task in the chat SDK's work queue (table queue_item): what to do (type, with its chat,
 * message, user or geofence), when (executeAt), its state (status) and the token of the runner
 * that picked it up.
 */
data class QueueItem(
    val id: Long,
    val executeAt: Long,
    val createdAt: Long,
    val pickUpToken: String?,
    val status: String,
    val chatId: Long?,
    val message: String?,
    val userId: Long?,
    val geofenceId: Long?,
    val uuid: String,
    val type: String
)
