package chat

/** The chat selectors' name for the chat message (ResponseValidatorFunction kinds 15-17, 19): entity.ChatMessage. */
typealias ChatMessage = entity.ChatMessage
