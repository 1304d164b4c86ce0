package model

/** The analytics' name for the chat: the same class as entity.Chat. */
typealias Chat = entity.Chat
