package app.feature.chatdialog

import app.callback.Consumer
import entity.ChatMessage

/** Hands each message read from the database on to [viewModel]'s chat message. */
class ChatMessageSourceHandler(val viewModel: StateStore, val kind: Int) : Consumer {
    override fun invoke(o: Any?): Any? {
        viewModel.chatMessageLiveData.value = o as ChatMessage?
        return null
    }
}
