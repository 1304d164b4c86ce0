package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import model.SurveyFull

/**
 * Answer of the chat API's get-survey endpoint: the common context and the survey.
 */
class GetSurveyResponse(
    context: ResponseContext,
    data: SurveyFull?
) : BaseApiResponse<SurveyFull>(context, data)
