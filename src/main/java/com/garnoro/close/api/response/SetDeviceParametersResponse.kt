package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for set-device-parameters endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class SetDeviceParametersResponse(
    context: ResponseContext,
    data: SetDeviceParametersResponseDto?
) : BaseApiResponse<SetDeviceParametersResponseDto>(context, data)
