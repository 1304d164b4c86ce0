package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import com.garnoro.close.model.transfer.AllChatMessages

/**
 * Answer of the chat API's get-chat-messages endpoint: the common context and the chat's messages.
 */
class GetChatMessagesResponse(
    context: ResponseContext,
    data: AllChatMessages?
) : BaseApiResponse<AllChatMessages>(context, data)
