package com.garnoro.close.api.response

/**
 * Data part of the mark-chat-messages-as-received answer. No code reads its fields, so it declares none; Moshi skips the
 * keys of the answer's data.
 */
class MarkChatMessagesAsReceivedResponseDto
