package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for set-user-profile-photo endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class SetUserProfilePhotoResponse(
    context: ResponseContext,
    data: SetUserProfilePhotoResponseDto?
) : BaseApiResponse<SetUserProfilePhotoResponseDto>(context, data)
