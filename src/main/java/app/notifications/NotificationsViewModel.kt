package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.SenderHolder
import app.network.CoroutineScopeUtils
import app.sync.NotificationsRepository
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.feature.notifications.NotificationHeader
import nu.veldezo.shared.data.model.Pagination

/**
 * The notifications inbox: the event's notifications page by page, under a RECENT heading (the
 * last 24 hours) and an EARLIER one. The first page loads when the view model is made and again
 * on pull-to-refresh; the screen asks for the next page when the list reaches its end.
 */
class NotificationsViewModel(
    val notificationsRepository: NotificationsRepository,
    val analytics: SenderHolder
) : ViewModel() {

    private val loaded = mutableListOf<Notification>()
    private var pagination: Pagination? = null

    private val _notifications = MutableLiveData<List<Any>>()

    /** Headings (NotificationHeader) and notifications, in the order the list shows them. */
    val notifications: LiveData<List<Any>> = _notifications

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    init {
        refreshNotifications()
        // A row marked read or unread (its own toggle, or opened) shows its new state.
        viewModelScope.launch {
            notificationsRepository.readMarks.collect { (ids, read) ->
                loaded.indices.filter { loaded[it].id in ids }.forEach { loaded[it] = loaded[it].copy(read = read) }
                publish()
            }
        }
    }

    /** Reloads the first page; a failed request keeps the list shown before. */
    fun refreshNotifications() {
        if (_isLoading.value == true) return
        _isLoading.value = true
        viewModelScope.launch {
            val result = notificationsRepository.getNotifications()
            CoroutineScopeUtils.handleResult(result)
            CoroutineScopeUtils.getOrNull(result)?.let { page ->
                loaded.clear()
                loaded.addAll(page.collection)
                pagination = page.pagination
                publish()
            }
            _isLoading.value = false
        }
    }

    /**
     * Appends the next page. The screen calls it on every scroll event at the bottom, so nothing
     * happens while a page is loading or when the last page is shown.
     */
    fun loadMoreNotifications() {
        val next = pagination?.links?.next ?: return
        if (_isLoading.value == true) return
        _isLoading.value = true
        viewModelScope.launch {
            val result = notificationsRepository.getNotificationsPage(next)
            CoroutineScopeUtils.handleResult(result)
            CoroutineScopeUtils.getOrNull(result)?.let { page ->
                loaded.addAll(page.collection)
                pagination = page.pagination
                publish()
            }
            _isLoading.value = false
        }
    }

    /** Opening a notification marks it read, here (through readMarks) and on the server. */
    fun onNotificationClicked(notification: Notification) {
        if (notification.read) return
        notificationsRepository.markAsRead(listOf(notification.id), true)
    }

    private fun publish() {
        val since = ZonedDateTime.now().minusDays(1)
        val (recent, earlier) = loaded.partition { it.time?.isAfter(since) == true }
        _notifications.value = buildList {
            if (recent.isNotEmpty()) {
                add(NotificationHeader.RECENT)
                addAll(recent)
            }
            if (earlier.isNotEmpty()) {
                add(NotificationHeader.EARLIER)
                addAll(earlier)
            }
        }
    }
}
