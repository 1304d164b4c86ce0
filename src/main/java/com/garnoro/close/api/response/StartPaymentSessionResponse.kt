package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for start-payment-session endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class StartPaymentSessionResponse(
    context: ResponseContext,
    data: StartPaymentSessionResponseDto?
) : BaseApiResponse<StartPaymentSessionResponseDto>(context, data)
