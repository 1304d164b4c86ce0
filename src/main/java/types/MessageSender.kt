package types

/**
 * Who a chat message comes from: the show (its organiser), the chat itself, or the app's user.
 */
enum class MessageSender {
    SHOW,
    CHAT,
    USER,
}
