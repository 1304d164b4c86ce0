package com.garnoro.close.api

import com.garnoro.close.api.response.AddChatMessageResponse
import com.garnoro.close.api.response.AddChatMessageWithPhotoResponse
import com.garnoro.close.api.response.AddSurveyAnswersResponse
import com.garnoro.close.api.response.GetChatMessagesResponse
import com.garnoro.close.api.response.GetImagesResponse
import com.garnoro.close.api.response.GetPurchasedItemCollectionResponse
import com.garnoro.close.api.response.GetShopProductResponse
import com.garnoro.close.api.response.GetSurveyResponse
import com.garnoro.close.api.response.GetTimetableResponse
import com.garnoro.close.api.response.GetUserResponse
import com.garnoro.close.api.response.MarkChatMessagesAsReadResponse
import com.garnoro.close.api.response.MarkChatMessagesAsReceivedResponse
import com.garnoro.close.api.response.RemoveUserFromChatResponse
import com.garnoro.close.api.response.SetAppUserResponse
import com.garnoro.close.api.response.SetDeviceParametersResponse
import com.garnoro.close.api.response.SetShowFlowStorageValuesResponse
import com.garnoro.close.api.response.StartChatResponse
import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.model.transfer.AllMarkChatMessageUuids
import com.garnoro.close.model.transfer.SmartAccessRegisterUserData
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

    /** Body: chat_id, uuid (made by the app) and text. */
    @POST("add-chat-message")
    fun addChatMessage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<AddChatMessageResponse>

    /** Body: chat_id, uuid (made by the app), text and photo_url. */
    @POST("add-chat-message-with-photo")
    fun addChatMessageWithPhoto(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<AddChatMessageWithPhotoResponse>

    /** Body: chat_message_uuid, the message that offers the product. */
    @POST("get-shop-product")
    fun getShopProduct(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<GetShopProductResponse>

    /** Body: chat_id; empties the chat's open order (the path is the stand-in's own). */
    @POST("clear-open-order")
    fun clearOpenOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<BaseApiResponse<Any>>

    /** Body: chat_id, shop_id, shop_product_uuid and quantity (the path is the stand-in's own). */
    @POST("add-shop-product-to-open-order")
    fun addShopProductToOpenOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<BaseApiResponse<Any>>

    /** Body: chat_message_uuid, the message that shows the collection. */
    @POST("get-purchased-item-collection")
    fun getPurchasedItemCollection(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<GetPurchasedItemCollectionResponse>

    /** Body: user_id, the chat user whose profile is asked for. */
    @POST("get-user")
    fun getUser(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<GetUserResponse>

    /** Body: chat_message_uuid, the message that holds the survey. */
    @POST("get-survey")
    fun getSurvey(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<GetSurveyResponse>

    /** Body: survey_id and the user's answers. */
    @POST("add-survey-answers")
    fun addSurveyAnswers(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<AddSurveyAnswersResponse>

    /** Body: chat_message_uuid, the message that shows the timetable. */
    @POST("get-timetable")
    fun getTimetable(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<GetTimetableResponse>

    /** Body: image_keys, each "TYPE:id" of an images.ImageKey. */
    @POST("get-images")
    fun getImages(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<GetImagesResponse>

    /** Body: chat_id, the chat whose messages are asked for. */
    @POST("get-chat-messages")
    fun getChatMessages(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<GetChatMessagesResponse>

    /** Body: chat_message_uuids, the messages the app user has seen. */
    @POST("mark-chat-messages-as-read")
    fun markChatMessagesAsRead(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<MarkChatMessagesAsReadResponse>

    /** Smart access (SmartAccessApiFacade; these paths are the stand-in's own): account_id, show_id, token, public_key. */
    @POST("sa/register-user")
    fun registerSmartAccessUser(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<BaseApiResponse<SmartAccessRegisterUserData>>

    /** Body: account_id, show_id, token; the answer's data is the encrypted status. */
    @POST("sa/get-status")
    fun getSmartAccessStatus(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<BaseApiResponse<String>>
}
