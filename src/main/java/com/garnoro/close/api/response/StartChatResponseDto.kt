package com.garnoro.close.api.response

import entity.Chat
import entity.Show

/**
 * Data part of the start-chat answer: the chat the close code opened for the app user and the
 * show it belongs to.
 */
class StartChatResponseDto(
    val chat: Chat,
    val show: Show
)
