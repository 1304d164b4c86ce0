package entity

/**
 * A chat room of the chat SDK as it is handed to a listener; the listeners in the build only pass
 * it on.
 */
class ChatRoom
