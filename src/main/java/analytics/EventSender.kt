package analytics

import app.analytics.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's analytics events to Firebase Analytics. DependencyFactory id 7 builds it around
 * the process-wide FirebaseAnalytics instance.
 */
class EventSender(val analytics: FirebaseAnalytics) {
    /**
     * Logs the event under its name, with its parameters as a Bundle.
     */
    fun send(event: AnalyticsEvent) {
        analytics.logEvent(event.name, event.params.toBundle())
    }

    /** The same as send, under the name the ranking screens call it by. */
    fun track(event: AnalyticsEvent) {
        send(event)
    }

    /** The same as send, under the name the participants screens call it by. */
    fun logEvent(event: AnalyticsEvent) {
        send(event)
    }

    /** The same as send, under the name the screens log their views with. */
    fun log(event: AnalyticsEvent) = send(event)
}
