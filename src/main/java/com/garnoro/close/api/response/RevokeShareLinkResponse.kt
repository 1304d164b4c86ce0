package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for revoke-share-link endpoint
 * Extends common API response structure
 *
 * @param context Common response context
 * @param data Response data, may be null
 */
class RevokeShareLinkResponse(
    context: ResponseContext,
    data: RevokeShareLinkResponseDto?
) : BaseApiResponse<RevokeShareLinkResponseDto>(context, data)
