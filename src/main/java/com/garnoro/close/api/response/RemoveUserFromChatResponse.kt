package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for remove-user-from-chat endpoint
 * Extends common API response structure
 *
 * @param context Common response context
 * @param data Response data, may be null
 */
class RemoveUserFromChatResponse(
    context: ResponseContext,
    data: RemoveUserFromChatResponseDto?
) : BaseApiResponse<RemoveUserFromChatResponseDto>(context, data)
