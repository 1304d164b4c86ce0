package chat

import android.Manifest
import android.app.Service
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.chat.ChatRepository2
import app.chat.receiveMessage
import di.ChannelGraphComponent
import entity.ChatMessage
import com.garvizo.close.channel.sdk.CloseChannelController
import com.mylaps.eventapp.kennedymarssomeren.R
import org.json.JSONObject

/**
 * Handles a "chat_message" the socket delivers: the message is stored (ChatMessageService's
 * receiveMessage); while the app is in the background, its text is also posted as a notification
 * in the SDK's messages channel (one notification per chat, the newest replacing the older).
 */
class ChatMessageListener(
    private val repository: ChatRepository2,
    private val service: Service
) : io.socket.emitter.Emitter.Listener {

    override fun call(vararg args: Any?) {
        val message = args.firstOrNull() as? JSONObject ?: return
        val graph = CloseChannelController.graph as ChannelGraphComponent
        graph.reader().adapter(ChatMessage::class.java).fromJson(message.toString())
            ?.let { graph.messageRepositoryProvider.get().receiveMessage(it) }
        if (!CloseChannelController.isInBackground) return
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(service, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        val chatId = message.optLong("chatId")
        val notification = NotificationCompat.Builder(service, service.getString(R.string.close_notification_messages_channel_id))
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(service.getString(R.string.notification_messages_channel_name))
            .setContentText(message.optString("text"))
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(service).notify(chatId.toInt(), notification)
    }
}
