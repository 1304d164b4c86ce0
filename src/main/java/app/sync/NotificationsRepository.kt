package app.sync

import api.RankingApi
import app.database.EventDao
import app.event.EventHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import network.safeApiCall

/**
 * In-app notifications of the current event. Read marks are called from click handlers, so they
 * return at once: the local rows change first, then the server is told in the background.
 */
class NotificationsRepository(
    private val notificationsApi: RankingApi,
    private val notificationDao: EventDao,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _readMarks = MutableSharedFlow<Pair<List<String>, Boolean>>(extraBufferCapacity = 64)

    /** Each read mark as it is made (the ids, and whether they are read now), for the list shown. */
    val readMarks: SharedFlow<Pair<List<String>, Boolean>> = _readMarks

    suspend fun getUnreadNotifications() = safeApiCall {
        notificationsApi.getUnreadNotifications(EventHelper.getEventId())
    }

    /**
     * The first page of the current event's notifications, as a result holding the page or the
     * failure.
     */
    suspend fun getNotifications() = safeApiCall {
        notificationsApi.getNotifications(EventHelper.getEventId())
    }

    /**
     * The page behind a pagination link, such as pagination.links.next.
     */
    suspend fun getNotificationsPage(url: String) = safeApiCall {
        notificationsApi.getNotificationsPage(url)
    }

    /**
     * With notifyServer false only the local rows change.
     */
    fun markAsRead(ids: List<String>, notifyServer: Boolean) {
        val eventId = EventHelper.getEventId()
        _readMarks.tryEmit(ids to true)
        scope.launch {
            notificationDao.setNotificationsRead(ids, true)
            if (notifyServer) safeApiCall { notificationsApi.markAsRead(eventId, ids) }
        }
    }

    fun markAsUnread(ids: List<String>) {
        val eventId = EventHelper.getEventId()
        _readMarks.tryEmit(ids to false)
        scope.launch {
            notificationDao.setNotificationsRead(ids, false)
            safeApiCall { notificationsApi.markAsUnread(eventId, ids) }
        }
    }
}
