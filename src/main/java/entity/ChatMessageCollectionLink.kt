package entity

/** A row of table chat_message_x_purchased_item_collection: a chat message shows a collection. */
data class ChatMessageCollectionLink(
    @JvmField val chatMessageUuid: String?,
    @JvmField val purchasedItemCollectionUuid: String?,
)
