package app.chat

/**
 * The chat SDK's channel service, which ServiceFactory hands to AppUserService. No file in the
 * tree calls a member of it, so it holds nothing.
 */
class ChannelService
