package tracking

import app.analytics.AnalyticsParams

/** The parameters of an analytics event that sends none. */
@JvmField
val NoProperties = AnalyticsParams()
