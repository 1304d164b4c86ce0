package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for pay-order-offline endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class PayOrderOfflineResponse(
    context: ResponseContext,
    data: PayOrderOfflineResponseDto?
) : BaseApiResponse<PayOrderOfflineResponseDto>(context, data)
