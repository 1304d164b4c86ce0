package app.event.profile

import app.analytics.AnalyticsParams

/**
 * The parameters of the screen-view analytics events (e.g. "event_overview_view"): a screen view
 * sends no properties.
 */
object ChatMessageRepository {
    @JvmField
    val VIEW = AnalyticsParams()
}
