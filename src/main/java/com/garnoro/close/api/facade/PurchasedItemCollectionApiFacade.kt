package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject
import model.PurchasedCollectionResponse

/**
 * The purchased item collection calls of the chat API.
 */
class PurchasedItemCollectionApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Fetches the purchased item collection of chat message [chatMessageUuid]. */
    fun getPurchasedItemCollection(
        chatMessageUuid: String,
        onSuccess: (PurchasedCollectionResponse?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getPurchasedItemCollection(mapOf("chat_message_uuid" to chatMessageUuid)))
    }
}
