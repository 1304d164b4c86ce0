package repository

import app.chat.PurchasedItemCollectionService
import model.PurchasedCollectionResponse

/**
 * Stores a purchased item collection fetched for chat message [chatMessageUuid] and links the
 * two; run in the background once the collection arrives (ChatMessageService.dispatchByType).
 */
class SavePurchasedItemsTask(
    private val service: PurchasedItemCollectionService,
    private val collection: PurchasedCollectionResponse,
    private val chatMessageUuid: String,
) : Runnable {
    override fun run() = service.collectionDao.upsert(collection, chatMessageUuid)
}
