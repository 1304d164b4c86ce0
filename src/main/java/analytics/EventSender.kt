package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's analytics events to Firebase Analytics. DependencyFactory id 7 builds it around
 * the process-wide FirebaseAnalytics instance.
 */
class EventSender(val analytics: FirebaseAnalytics)
