package app.chat

import com.garnoro.close.api.facade.ShowApiFacade
import dao.ShowDao

/**
 * The chat SDK's shows: the stored ones (showDao), their images and the show API (apiFacade).
 * chat.ProviderSwitchFactory2 (id 2) and ChatRepositoryFactory2 name this class StatusLabel.
 */
class ShowService(
    @JvmField val showDao: ShowDao,
    @JvmField val imageService: ImageService,
    @JvmField val apiFacade: ShowApiFacade,
)
