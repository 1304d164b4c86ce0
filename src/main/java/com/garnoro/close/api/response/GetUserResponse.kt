package com.garnoro.close.api.response

import app.entities.User2
import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext

/**
 * Answer of the chat API's get-user endpoint: the common context and the user's profile.
 */
class GetUserResponse(
    context: ResponseContext,
    data: User2?
) : BaseApiResponse<User2>(context, data)
