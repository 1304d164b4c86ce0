package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.model.transfer.ShopProductForOrder
import javax.inject.Inject

/**
 * The payment calls of the chat API: a chat's open order is emptied, then filled with the product
 * the user buys (the shop product sheet, app.shop.ui.ShopProductSheet). Both answer the open order.
 */
class PaymentApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Empties the open order of chat [chatId]. */
    fun clearOpenOrder(chatId: Long, onSuccess: (Any?) -> Unit, onError: ((Throwable) -> Unit)?) {
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.clearOpenOrder(mapOf("chat_id" to chatId)))
    }

    /** Adds [order]'s product, in its quantity, to the open order of its chat. */
    fun addShopProductToOpenOrder(order: ShopProductForOrder, onSuccess: (Any?) -> Unit, onError: ((Throwable) -> Unit)?) {
        val body = mapOf(
            "chat_id" to order.chatId, "shop_id" to order.shopId,
            "shop_product_uuid" to order.shopProductUuid, "quantity" to order.quantity,
        )
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.addShopProductToOpenOrder(body))
    }
}
