/*
 * Stand-in for the chat SDK's channel screen (com.garvizo.close.channel.sdk.ChannelFragment),
 * whose code is not in the tree and not served on Maven Central. Plain views: which channel space
 * is open (info or messages) and the chat, in the show's colours; the chat's stored messages,
 * loaded from the chat API when it opens (ChatMessageService's loadChatMessages), then marked read,
 * and read again every half second, a tapped one opening its ChatMessageDialogFragment; a text field whose Send queues the message (table queue_item) and starts
 * QueueRunnerService, which sends it.
 */
package com.garvizo.close.channel.sdk

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.chat.loadChatMessages
import app.feature.chatdialog.ChatMessageDialogFragment
import callbacks.SharedCallbacks
import com.garnoro.close.application.QueueRunnerService
import dao.QueueItemDao
import entity.ChatMessage
import di.ChannelGraphComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.QueueItem
import tracking.PollingState
import types.MessageSender
import java.util.UUID

class ChannelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val chatId = args.getLong(ARG_CHAT_ID)
        val space = if (args.getBoolean(ARG_INFO_SPACE)) "Channel info" else "Channel messages"
        val context = inflater.context
        fun text(value: String) = TextView(context).apply { text = value; setTextColor(args.getInt(ARG_FOREGROUND_COLOR)) }
        val messages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val input = EditText(context).apply { hint = "Message" }
        val send = Button(context).apply { text = "Send" }
        val graph = CloseChannelController.graph as ChannelGraphComponent
        val service = graph.messageRepositoryProvider.get()
        send.setOnClickListener {
            val message = input.text.toString().trim()
            if (message.isEmpty()) return@setOnClickListener
            input.text.clear()
            lifecycleScope.launch(Dispatchers.IO) {
                val now = System.currentTimeMillis()
                QueueItemDao(service.chatMessageDao.database)
                    .insert(QueueItem(0, now, now, null, "READY", chatId, message, null, null, UUID.randomUUID().toString(), "CHAT_MESSAGE"))
                context.startService(Intent(context, QueueRunnerService::class.java))
            }
        }
        service.loadChatMessages(chatId, PollingState.OPEN) {
            // The loaded messages are shown now: the others' ones count as read.
            lifecycleScope.launch(Dispatchers.IO) {
                val seen = service.chatMessageDao.findByChatId(chatId).filter { it.origin != MessageSender.USER }.map { it.uuid }
                service.chatMessageApiFacade.markChatMessagesAsRead(seen, {}, SharedCallbacks.chatMessageCallback)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            var shown = emptyList<ChatMessage>()
            while (true) {
                val stored = withContext(Dispatchers.IO) { service.chatMessageDao.findByChatId(chatId) }
                if (stored != shown) {
                    shown = stored
                    messages.removeAllViews()
                    // A tapped message opens its dialog.
                    stored.forEach { message ->
                        messages.addView(text(message.text.orEmpty()).apply {
                            setOnClickListener {
                                ChatMessageDialogFragment().apply { arguments = bundleOf("ARGS_CHAT_MESSAGE_UUID" to message.uuid) }
                                    .show(parentFragmentManager, "chat_message")
                            }
                        })
                    }
                }
                delay(500)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(args.getInt(ARG_BACKGROUND_COLOR))
            addView(text("$space\nchat $chatId"))
            addView(messages)
            addView(input)
            addView(send)
        }
    }

    companion object {
        const val ARG_CHAT_ID = "com.garnoro.close.CHAT_ID"
        const val ARG_INFO_SPACE = "info_space"
        const val ARG_BACKGROUND_COLOR = "com.garnoro.close.SHOW_BACKGROUND_COLOR"
        const val ARG_FOREGROUND_COLOR = "com.garnoro.close.SHOW_FOREGROUND_COLOR"

        @JvmStatic
        fun createInstance(chatId: Long, infoSpace: Boolean, backgroundColor: Int, foregroundColor: Int) =
            ChannelFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CHAT_ID, chatId)
                    putBoolean(ARG_INFO_SPACE, infoSpace)
                    putInt(ARG_BACKGROUND_COLOR, backgroundColor)
                    putInt(ARG_FOREGROUND_COLOR, foregroundColor)
                }
            }
    }
}
