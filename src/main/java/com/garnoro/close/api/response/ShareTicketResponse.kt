package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for share-ticket endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class ShareTicketResponse(
    context: ResponseContext,
    data: ShareTicketResponseDto?
) : BaseApiResponse<ShareTicketResponseDto>(context, data)
