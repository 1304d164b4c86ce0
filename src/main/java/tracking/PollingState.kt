package tracking

/**
 * What triggered a fetch of chat messages; [value] is the "trigger" analytics property
 * (app.chat.ChatMessagesFetcher). NONE is the state before any fetch (ChatMessageService.lastTrigger).
 */
enum class PollingState(val value: String) {
    NONE("none"),
    /** The chat was opened. */
    OPEN("open"),
}
