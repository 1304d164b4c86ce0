package sync

/**
 * A change the chat server reports for a stored record; app.chat.ChatMessageService marks a
 * received message under the list of its [ChangeKind].
 */
object Change {
    enum class ChangeKind {
        INSERTED,
        UPDATED,
        DELETED,
    }
}
