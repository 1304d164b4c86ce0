package com.garnoro.close.api

import com.garnoro.close.api.response.MarkChatMessagesAsReceivedResponse
import com.garnoro.close.api.response.SetShowFlowStorageValuesResponse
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
}
