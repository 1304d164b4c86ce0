package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Response model for set-show-flow-storage-values endpoint
 * Extends common API response structure
 * 
 * @param context Common response context
 * @param data Response data, may be null
 */
class SetShowFlowStorageValuesResponse(
    context: ResponseContext,
    data: SetShowFlowStorageValuesResponseDto?
) : BaseApiResponse<SetShowFlowStorageValuesResponseDto>(context, data)
