package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.api.response.SetAppUserResponseDto
import com.garnoro.close.api.response.SetDeviceParametersResponseDto
import app.entities.User2
import javax.inject.Inject

/**
 * The app user calls of the chat API.
 */
class UserApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Registers the device's user [uniqueId] (or finds it again) under [nickname]. */
    fun setAppUser(
        uniqueId: String?,
        nickname: String?,
        onSuccess: (SetAppUserResponseDto?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        val body = mapOf("unique_id" to uniqueId, "nickname" to nickname)
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.setAppUser(body))
    }

    /** Tells the server where app user [appUserId] gets pushes, and whether it may. */
    fun setDeviceParameters(
        appUserId: Long,
        pushToken: String?,
        notificationsEnabled: Boolean,
        onSuccess: (SetDeviceParametersResponseDto?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        val body = mapOf("app_user_id" to appUserId, "push_token" to pushToken, "notifications_enabled" to notificationsEnabled)
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.setDeviceParameters(body))
    }

    /** Asks for the profile of chat user [userId]. */
    fun getUser(userId: Long, onSuccess: (User2?) -> Unit, onError: ((Throwable) -> Unit)?) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getUser(mapOf("user_id" to userId)))
    }
}
