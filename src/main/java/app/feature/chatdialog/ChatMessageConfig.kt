package app.feature.chatdialog

/** The payment configuration of a chat message's dialog. */
class ChatMessageConfig

/** Gives feedback on a chat message's payment. */
class ChatMessageFeedbackHelper
