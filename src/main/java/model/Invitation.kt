package model

/**
 * An invitation into a chat of a show, one row of table invitation.
 */
data class Invitation(
    val id: Long,
    val chatId: Long,
    val showId: Long,
    val invitedByUserId: Long,
    val purchasedItemCollectionUuid: String?
)
