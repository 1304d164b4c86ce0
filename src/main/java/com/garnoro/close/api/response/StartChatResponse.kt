package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for start-chat endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class StartChatResponse(
    context: ResponseContext,
    data: StartChatResponseDto?
) : BaseApiResponse<StartChatResponseDto>(context, data)
