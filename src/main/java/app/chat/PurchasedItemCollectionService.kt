package app.chat

import com.garnoro.close.api.facade.PurchasedItemCollectionApiFacade
import dao.PurchasedItemCollectionDao
import model.PurchasedCollectionResponse

/**
 * The purchased item collections of the chat SDK: the stored ones (collectionDao), the purchased
 * item collection API (apiFacade) and their images (chat.ProviderSwitchFactory2, id 4, builds it).
 * MergeCollectionSuspend stores a collection fetched for a chat message.
 */
class PurchasedItemCollectionService(
    @JvmField val collectionDao: PurchasedItemCollectionDao,
    @JvmField val apiFacade: PurchasedItemCollectionApiFacade,
    @JvmField val imageService: ImageService,
) {
    /** A stored version was replaced: its items' images are dropped from the image cache. */
    fun handleRemoved(collection: PurchasedCollectionResponse) {
        collection.items.forEach { imageService.evict(ImageService.purchasedItemImage(it.item.imageId ?: return@forEach)) }
    }

    /** A version was stored: its items' images are in the image cache (fetched once). */
    fun handleAdded(collection: PurchasedCollectionResponse) {
        collection.items.forEach { imageService.ensureImage(it.item.imageId) }
    }
}
