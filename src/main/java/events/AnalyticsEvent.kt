package events

/**
 * The chat SDK's analytics events (analytics.AnalyticsTracker.logEvent). [eventName] names the
 * event in staging descriptions, [firebaseName] in Firebase; an event reaches Firebase only when
 * [sendType] is 2, and is described on staging builds only when [debugType] is 2.
 * app.chat.ChatMessageService and ChatMessagesFetcher name this class tracking.AnalyticsEvent.
 */
enum class AnalyticsEvent(
    val eventName: String,
    val firebaseName: String,
    val debugType: Int,
    val sendType: Int,
) {
    SCREEN_SECTION_OPEN("screenSectionOpen", "screen_section_open", 2, 2),
    PURCHASES_OPEN("purchasesOpen", "purchases_open", 2, 2),
    SURVEY_VALUE_CHANGE("surveyValueChange", "survey_value_change", 2, 2),
    VIDEO_START("videoStart", "video_start", 2, 2),
    MESSAGE_RECEIVE("messageReceive", "message_receive", 2, 2),
    GET_CHAT_MESSAGES_CALL("getChatMessagesCall", "get_chat_messages_call", 2, 2),
}
