package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for set-user-nickname endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class SetUserNicknameResponse(
    context: ResponseContext,
    data: SetUserNicknameResponseDto?
) : BaseApiResponse<SetUserNicknameResponseDto>(context, data)
