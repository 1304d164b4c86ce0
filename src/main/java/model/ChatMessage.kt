package model

/** The analytics' name for the chat message: the same class as entity.ChatMessage. */
typealias ChatMessage = entity.ChatMessage
