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

    /**
     * Stores the changed filter in place of the old one, like saveEventFilter.
     */
    suspend fun updateEventFilter(filter: EventFilter) = eventFilterDao.upsertEventFilter(filter)
}
