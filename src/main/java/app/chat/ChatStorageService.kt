package app.chat

import dao.ChatStorageDao

/**
 * The values kept per chat for the app user (the chat's storage).
 */
class ChatStorageService(@JvmField val chatStorageDao: ChatStorageDao)
