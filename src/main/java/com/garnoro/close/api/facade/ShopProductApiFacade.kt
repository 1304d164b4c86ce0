package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject
import model.ShopProductResponse

/**
 * The shop product calls of the chat API.
 */
class ShopProductApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Fetches the shop product of chat message [chatMessageUuid]. */
    fun getShopProduct(
        chatMessageUuid: String,
        onSuccess: (ShopProductResponse?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getShopProduct(mapOf("chat_message_uuid" to chatMessageUuid)))
    }
}
