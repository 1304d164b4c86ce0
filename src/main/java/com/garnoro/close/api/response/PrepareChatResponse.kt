package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for prepare-chat endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class PrepareChatResponse(
    context: ResponseContext,
    data: PrepareChatResponseDto?
) : BaseApiResponse<PrepareChatResponseDto>(context, data)
