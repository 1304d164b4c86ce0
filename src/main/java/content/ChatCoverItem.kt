package content

import entity.Chat
import entity.Show

/**
 * A stored chat and the show it belongs to, what a channel's screens open with.
 */
class ChatCoverItem(
    val chatInfo: ChatInfo,
    val show: Show
)

/** The chat of a [ChatCoverItem]. */
class ChatInfo(val chat: Chat)
