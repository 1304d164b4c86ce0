package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.database.DefaultDao
import app.ui.chips.EventFilter
import kotlinx.coroutines.flow.filterNotNull

class EventFilterRepository(
    private val eventFilterDao: DefaultDao,
) {

    /**
     * Reads come from the local store; nothing here calls the network. The view models observe
     * it as LiveData, which has no value until a filter has been stored.
     */
    fun observeEventFilter(): LiveData<EventFilter> = eventFilterDao.observeEventFilter().filterNotNull().asLiveData()

    suspend fun saveEventFilter(filter: EventFilter) = eventFilterDao.upsertEventFilter(filter)

    /**
     * Stores the changed filter in place of the old one, like saveEventFilter.
     */
    suspend fun updateEventFilter(filter: EventFilter) = eventFilterDao.upsertEventFilter(filter)
}
