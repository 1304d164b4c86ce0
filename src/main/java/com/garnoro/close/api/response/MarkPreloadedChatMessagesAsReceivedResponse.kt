package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for mark-preloaded-chat-messages-as-received endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class MarkPreloadedChatMessagesAsReceivedResponse(
    context: ResponseContext,
    data: MarkPreloadedChatMessagesAsReceivedResponseDto?
) : BaseApiResponse<MarkPreloadedChatMessagesAsReceivedResponseDto>(context, data)
