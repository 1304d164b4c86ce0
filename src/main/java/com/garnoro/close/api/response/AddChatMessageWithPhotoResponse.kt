package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import entity.ChatMessage

/**
 * Answer of the chat API's add-chat-message-with-photo endpoint: the common context and the message as the server stored it.
 */
class AddChatMessageWithPhotoResponse(
    context: ResponseContext,
    data: ChatMessage?
) : BaseApiResponse<ChatMessage>(context, data)
