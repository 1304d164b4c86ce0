package repository

import androidx.lifecycle.LiveData
import api.ShortcutApi
import app.database.ListShortcutDao
import app.database.StatusDao
import app.event.EventHelper
import network.safeApiCall
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * The shortcuts repository, despite its name (callers know it as ShortcutRepository). The list
 * entries live in the list_shortcuts table (StatusDao); a shortcut opened in full is stored in
 * the shortcuts table (ListShortcutDao), which the detail screen queries through shortcutDao.
 */
class MaterialTextComposable(
    private val listShortcutDao: StatusDao,
    val shortcutDao: ListShortcutDao,
    private val shortcutApi: ShortcutApi,
) {

    /**
     * Both observers read the current event's stored list; the event id is read once, when the
     * LiveData is requested.
     */
    fun getShortcuts(): LiveData<List<ListShortcut>> =
        listShortcutDao.observeListShortcuts(EventHelper.getEventId())

    fun observeShortcuts(): LiveData<List<ListShortcut>> =
        listShortcutDao.observeListShortcuts(EventHelper.getEventId())

    /**
     * Replaces the stored list of the event with the fetched one. A failed call throws and leaves
     * the stored list as it was.
     */
    suspend fun refreshShortcuts(eventId: Long) {
        val shortcuts = shortcutApi.getShortcuts(eventId)
        listShortcutDao.replaceListShortcuts(eventId, shortcuts)
    }

    /**
     * Same as refreshShortcuts, with the failure caught into the returned result.
     */
    suspend fun updateShortcuts(eventId: Long) = safeApiCall { refreshShortcuts(eventId) }

    suspend fun refreshShortcut(shortcutId: Long) {
        shortcutDao.insertShortcut(shortcutApi.getShortcut(shortcutId))
    }
}
