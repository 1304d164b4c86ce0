/*
 * Sends analytics events to FirebaseAnalytics for the chat and viewer screens. Each log method
 * builds a TrackingParams, mostly through EventParams helpers that add show, chat and message
 * fields. It then adds its own fields and passes the result to logEvent. logEvent drops everything
 * when the build is debuggable and forwards only events whose sendType is 2. The companion maps an
 * activity to a screen name string.
 */
package analytics

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.garnoro.close.ui.chat.ChatActivity
import com.garnoro.close.ui.chat.viewer.ImageViewerActivity
import com.garnoro.close.ui.chat.viewer.PurchasesViewerActivity
import com.garnoro.close.ui.chat.viewer.TicketViewerActivity
import com.garnoro.close.ui.chat.viewer.VideoViewerActivity
import com.garnoro.close.ui.chat.viewer.WebPageViewerActivity

import app.ui.callbacks.ChatLogTags
import events.AnalyticsEvent
import model.Chat
import model.ChatMessage
import model.Show
import model.SurveyQuestion
import tracking.TrackingParams

class AnalyticsTracker {

    var analytics: FirebaseAnalytics
    var debuggable: Boolean

    /**
     * Delegates to the Context constructor with the application first, then replaces both fields
     * using the activity itself. Only this constructor also turns off Firebase collection when the
     * build is debuggable.
     */
    constructor(activity: FragmentActivity) : this(activity.application) {
        analytics = FirebaseAnalytics.getInstance(activity)
        debuggable = ChatLogTags.isDebuggable(activity)

        if (debuggable) {
            analytics.setAnalyticsCollectionEnabled(false)
        }
    }

    constructor(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
        debuggable = ChatLogTags.isDebuggable(context)
    }

    fun logEvent(event: AnalyticsEvent, params: TrackingParams) {
        // Debuggable builds return here, so no event from them reaches Firebase, whatever its
        // sendType.
        if (debuggable) return

        // Builds a readable event description on staging builds only
        if ("release".startsWith("staging")) {
            if (event.debugType == 2) {
                var debugMessage = "Event/eventName-" + event.eventName + '/'
                val list = ArrayList<String>()
                list.addAll(params.entries)
                val keyPrefixes = arrayOf("show-", "showDate-", "showTime-")
                keyPrefixes.forEach { prefix ->
                    list.find { it.startsWith(prefix) }?.let {
                        debugMessage += "$it/"
                        list.remove(it)
                    }
                }
                list.joinToString("/")
            }
        }

        // Firebase receives the bundle taken from params; events with any other sendType are
        // dropped without notice.
        if (event.sendType == 2) {
            analytics.logEvent(event.firebaseName, params.bundle)
        }
    }

    fun logScreenSection(show: Show, chat: Chat, screenSection: String?) {
        val event = AnalyticsEvent.SCREEN_SECTION_OPEN
        val params = TrackingParams(9)
        EventParams.putShow(params, show)
        EventParams.putChat(params, chat)
        params.putString("screenSection", "screen_section", screenSection)
        logEvent(event, params)
    }

    fun logPurchasesOpen(show: Show, chat: Chat, chatMessage: ChatMessage) {
        val params = EventParams.eventParams(show, chat, chatMessage)
        logEvent(AnalyticsEvent.PURCHASES_OPEN, params)
    }

    fun logSurveyValueChange(
        show: Show,
        chat: Chat,
        chatMessage: ChatMessage,
        surveyQuestion: SurveyQuestion,
        value: String
    ) {
        val event = AnalyticsEvent.SURVEY_VALUE_CHANGE
        // Starts from the shared show, chat and message fields, then adds the question name, its
        // type as text and the new value.
        val bundle = EventParams.eventParams(show, chat, chatMessage)
        bundle.run {
            putString("question", "question_name", surveyQuestion.name)
            putString("questionType", "question_type", surveyQuestion.type.toString())
            putString("value", "question_value", value)
        }
        logEvent(event, bundle)
    }

    fun logVideoStart(show: Show, chat: Chat, chatMessage: ChatMessage) {
        val event = AnalyticsEvent.VIDEO_START
        val params = EventParams.eventParams(show, chat, chatMessage)
        logEvent(event, params)
    }

    companion object {

        fun screenName(activity: FragmentActivity): String {
            // The first matching branch wins, so a subclass of one of these activities gets that
            // parent's name. Other activities fall back to localClassName with a trailing Activity
            // removed: ProfileActivity becomes Profile, and a name without the suffix stays
            // unchanged.
            return when (activity) {
                is ChatActivity -> "ChatSpace"
                is ImageViewerActivity -> "ImageViewer"
                is PurchasesViewerActivity -> "PurchasesViewer"
                is TicketViewerActivity -> "PurchasesViewer"
                is VideoViewerActivity -> "VideoViewer"
                is WebPageViewerActivity -> "WebPageViewer"
                else -> activity.localClassName.removeSuffix("Activity")
            }
        }
    }
}
