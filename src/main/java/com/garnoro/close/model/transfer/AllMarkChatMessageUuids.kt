package com.garnoro.close.model.transfer

/**
 * Body of the mark-chat-messages-as-received call: the messages the app stored as new, as
 * changed and as removed. A list left unset goes out empty.
 */
class AllMarkChatMessageUuids {
    var insertedChatMessageUuids: List<ChatMessageUuid> = emptyList()
    var updatedChatMessageUuids: List<ChatMessageUuid> = emptyList()
    var deletedChatMessageUuids: List<ChatMessageUuid> = emptyList()
}
