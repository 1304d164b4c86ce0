package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for mark-chat-messages-as-received endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class MarkChatMessagesAsReceivedResponse(
    context: ResponseContext,
    data: MarkChatMessagesAsReceivedResponseDto?
) : BaseApiResponse<MarkChatMessagesAsReceivedResponseDto>(context, data)
