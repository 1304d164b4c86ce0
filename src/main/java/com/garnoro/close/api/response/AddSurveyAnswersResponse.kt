package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Answer of the chat API's add-survey-answers endpoint: the common context and what was stored.
 */
class AddSurveyAnswersResponse(
    context: ResponseContext,
    data: Map<String, Any?>?
) : BaseApiResponse<Map<String, Any?>>(context, data)
