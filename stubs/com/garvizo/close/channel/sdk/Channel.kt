/*
 * Stand-in for the chat SDK's channel (com.garvizo.close.channel.sdk.Channel), whose code is not in
 * the tree and not served on Maven Central: the one member the app reads, the channel's name
 * (MapperFunction kind 11 logs it when the SDK adds a channel).
 */
package com.garvizo.close.channel.sdk

class Channel(val name: String)
