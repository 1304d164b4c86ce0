/*
 * The chat SDK's chat screen (com.garnoro.close.ui.chat.ChatFragment), whose code is not in the
 * tree: it is the channel screen stand-in, ChannelFragment, under the name the keyboard watcher's
 * layout listener (app.ui.callbacks.LayoutListener) casts to.
 */
package com.garnoro.close.ui.chat

typealias ChatFragment = com.garvizo.close.channel.sdk.ChannelFragment
