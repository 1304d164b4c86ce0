package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for mark-chat-messages-as-read endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class MarkChatMessagesAsReadResponse(
    context: ResponseContext,
    data: MarkChatMessagesAsReadResponseDto?
) : BaseApiResponse<MarkChatMessagesAsReadResponseDto>(context, data)
