/*
 * Stand-in for the chat SDK's message list adapter (com.garnoro.close.ui.chat.ChatAdapter), whose
 * code is not in the tree: the message dialog only holds a reference to one, and calls none of
 * its members.
 */
package com.garnoro.close.ui.chat

class ChatAdapter
