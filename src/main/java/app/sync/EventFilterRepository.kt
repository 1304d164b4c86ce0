package app.sync

import app.database.DefaultDao
import app.ui.chips.EventFilter

class EventFilterRepository(
    private val eventFilterDao: DefaultDao,
) {

    /**
     * Reads come from the local store; nothing here calls the network.
     */
    fun observeEventFilter() = eventFilterDao.observeEventFilter()

    suspend fun saveEventFilter(filter: EventFilter) = eventFilterDao.upsertEventFilter(filter)
}
