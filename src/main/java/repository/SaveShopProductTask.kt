package repository

import app.chat.ShopProductService
import model.ShopProductResponse

/**
 * Stores a shop product fetched for chat message [chatMessageUuid] and links the two; run in the
 * background once the product arrives (ChatMessageService.dispatchByType).
 */
class SaveShopProductTask(
    private val product: ShopProductResponse,
    private val service: ShopProductService,
    private val chatMessageUuid: String,
) : Runnable {
    override fun run() = service.dao.upsert(product, chatMessageUuid)
}
