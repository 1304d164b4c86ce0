package com.garnoro.close.api

import com.garnoro.close.api.response.MarkChatMessagesAsReceivedResponse
import com.garnoro.close.api.response.RemoveUserFromChatResponse
import com.garnoro.close.api.response.SetAppUserResponse
import com.garnoro.close.api.response.SetDeviceParametersResponse
import com.garnoro.close.api.response.SetShowFlowStorageValuesResponse
import com.garnoro.close.api.response.StartChatResponse
import com.garnoro.close.model.transfer.AllMarkChatMessageUuids
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The chat API (close_channel.json's api_base_url), one endpoint a call, named as the response
 * models name them. The facades enqueue the calls through ApiCallHelper.
 */
interface CloserApiClient {

    /** Body: chat_id, user_id and the values to store in the chat's show flow storage. */
    @POST("set-show-flow-storage-values")
    fun setShowFlowStorageValues(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<SetShowFlowStorageValuesResponse>

    @POST("mark-chat-messages-as-received")
    fun markChatMessagesAsReceived(@Body uuids: AllMarkChatMessageUuids): Call<MarkChatMessagesAsReceivedResponse>

    /** Body: unique_id (the device's id for the user) and nickname. */
    @POST("set-app-user")
    fun setAppUser(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<SetAppUserResponse>

    /** Body: app_user_id, push_token and notifications_enabled. */
    @POST("set-device-parameters")
    fun setDeviceParameters(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<SetDeviceParametersResponse>

    /** Body: close_code (the code a show hands out) and app_user_id. */
    @POST("start-chat")
    fun startChat(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<StartChatResponse>

    /** Body: chat_id and app_user_id. */
    @POST("remove-user-from-chat")
    fun removeUserFromChat(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<RemoveUserFromChatResponse>
}
