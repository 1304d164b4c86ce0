package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for verify-user endpoint
 * Extends common API response structure
 *
 * @param context Common response context
 * @param data Response data, may be null
 */
class VerifyUserResponse(
    context: ResponseContext,
    data: VerifyUserResponseDto?
) : BaseApiResponse<VerifyUserResponseDto>(context, data)
