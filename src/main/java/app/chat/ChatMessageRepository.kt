package app.chat

import dao.ChatMessageDao

/** Where the chat messages are stored: [dao], over the chat database. */
interface ChatMessageRepository {
    val dao: ChatMessageDao
}
