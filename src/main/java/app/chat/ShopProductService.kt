package app.chat

import com.garnoro.close.api.facade.ShopProductApiFacade
import dao.ShopProductDao

/**
 * The chat SDK's shop products: the stored ones (dao), the shop product API (apiFacade) and their
 * images (chat.ProviderSwitchFactory2, id 0, builds it).
 */
class ShopProductService(
    @JvmField val dao: ShopProductDao,
    @JvmField val apiFacade: ShopProductApiFacade,
    @JvmField val imageService: ImageService,
)
