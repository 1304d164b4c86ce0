package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for mark-chat-messages-as-downloaded endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class MarkChatMessagesAsDownloadedResponse(
    context: ResponseContext,
    data: MarkChatMessagesAsDownloadedResponseDto?
) : BaseApiResponse<MarkChatMessagesAsDownloadedResponseDto>(context, data)
