package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import model.CountdownClock

/**
 * Answer of the chat API's get-timetable endpoint: the common context and the timetable.
 */
class GetTimetableResponse(
    context: ResponseContext,
    data: CountdownClock?
) : BaseApiResponse<CountdownClock>(context, data)
