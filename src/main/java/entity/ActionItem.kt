package entity

/**
 * An action of a chat message that the user picked; handed to an [app.chat.ActionItemCallback].
 */
class ActionItem
