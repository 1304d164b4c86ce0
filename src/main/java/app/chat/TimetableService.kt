package app.chat

import com.garnoro.close.api.facade.TimetableApiFacade
import dao.TimetableDao

/**
 * The chat SDK's timetables: the stored ones (dao), the timetable API (apiFacade) and their
 * images (chat.ProviderSwitchFactory2, id 1, builds it).
 */
class TimetableService(
    @JvmField val dao: TimetableDao,
    @JvmField val apiFacade: TimetableApiFacade,
    @JvmField val imageService: ImageService,
)
