package entity

/**
 * The app's local state of one chat, one row of table local_chat_state: the counts of messages
 * not yet downloaded and not yet read, the tab last opened and whether the user is still in the
 * chat.
 */
data class ChatSettings(
    val localChatStateId: Long,
    val chatId: Long,
    val notDownloadedChatMessages: Int,
    val unreadChatMessages: Int,
    val unreadInfoMessages: Int,
    val lastOpenedTabIndex: Int?,
    val chatPresenceState: String
)
