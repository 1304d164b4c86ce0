package app.chat

/**
 * The chat message types whose content ChatMessageService.dispatchByType loads before the message
 * is marked as received.
 */
enum class MessageType {
    PRODUCT,
    ITEM_COLLECTION,
    SURVEY,
    TIMETABLE,
}
