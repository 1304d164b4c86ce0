package app.feature.chatdialog

import entity.ChatMessage

/** The content of a chat message read by [useCase]'s query, as the message dialog shows it. */
class ChatMessageContentMapper(val kind: Int, val useCase: GetChatMessageContentUseCase) : (ChatMessage?) -> ChatMessage? {
    override fun invoke(message: ChatMessage?): ChatMessage? = message
}
