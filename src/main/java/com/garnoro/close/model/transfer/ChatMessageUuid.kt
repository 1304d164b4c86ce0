package com.garnoro.close.model.transfer

/**
 * One chat message named by its uuid, as the mark-as-received call lists them.
 */
data class ChatMessageUuid(val uuid: String)
