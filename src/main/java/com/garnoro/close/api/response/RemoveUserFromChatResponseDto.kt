package com.garnoro.close.api.response

/**
 * Data part of the remove-user-from-chat answer. No code reads its fields, so it declares none; Moshi skips the
 * keys of the answer's data.
 */
class RemoveUserFromChatResponseDto
