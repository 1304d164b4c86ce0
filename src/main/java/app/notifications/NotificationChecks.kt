package app.notifications

import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat

/** Whether the system lets the app show a kind of notification. */
object NotificationChecks {
    /**
     * False while the app's notifications are turned off, or while the channel named key exists
     * and is turned off; a channel not created yet counts as on.
     */
    @JvmStatic
    fun isEnabled(manager: NotificationManagerCompat, key: String): Boolean {
        if (!manager.areNotificationsEnabled()) return false
        val channel = manager.getNotificationChannelCompat(key) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
