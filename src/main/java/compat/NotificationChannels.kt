package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The notification channel the chat SDK posts its messages in: high importance, with lights,
 * vibration and a launcher badge.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    @JvmStatic
    fun newChannel(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)

    @JvmStatic
    fun configureLights(channel: NotificationChannel) = channel.enableLights(true)

    @JvmStatic
    fun configureVibration(channel: NotificationChannel) = channel.enableVibration(true)

    @JvmStatic
    fun configureBadge(channel: NotificationChannel) = channel.setShowBadge(true)
}
