package com.garnoro.close.model.transfer

import entity.ChatMessage

/** A chat's messages as the chat API sends them, with how many it holds in all (totalSize). */
class AllChatMessages(
    val chatMessages: List<ChatMessage> = emptyList(),
    val totalSize: Int = 0,
)
