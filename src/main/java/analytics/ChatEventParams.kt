package analytics

import model.Chat
import model.Show
import tracking.TrackingParams
import java.util.Date
import java.util.TimeZone

// The chat SDK's analytics call EventParams' helpers as extensions of the bundle being filled
// (app.chat.ChatMessageService, ChatMessagesFetcher).

fun TrackingParams.putShow(show: Show) = EventParams.putShow(this, show)

fun TrackingParams.putChat(chat: Chat) = EventParams.putChat(this, chat)

fun TrackingParams.putDate(prefix: String, date: Date, timeZone: TimeZone) =
    EventParams.putDate(this, prefix, date, timeZone)
