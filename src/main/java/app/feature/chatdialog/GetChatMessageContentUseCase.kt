package app.feature.chatdialog

/** Reads a chat message's content for the message dialog from [repository], the chat messages' repository. */
class GetChatMessageContentUseCase(val repository: Any)
