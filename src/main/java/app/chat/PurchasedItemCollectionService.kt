package app.chat

import com.garnoro.close.api.facade.PurchasedItemCollectionApiFacade
import dao.PurchasedItemCollectionDao

/**
 * The purchased item collections of the chat SDK: the stored ones (collectionDao), the purchased
 * item collection API (apiFacade) and their images (chat.ProviderSwitchFactory2, id 4, builds it).
 */
class PurchasedItemCollectionService(
    @JvmField val collectionDao: PurchasedItemCollectionDao,
    @JvmField val apiFacade: PurchasedItemCollectionApiFacade,
    @JvmField val imageService: ImageService,
)
