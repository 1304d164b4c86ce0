package app.analytics

/**
 * One analytics event of the app: its Firebase event name (e.g. "role_selection_click_role_participant")
 * and its parameters. The decompiled callers import it under the renamed name
 * com.google.android.gms.measurement.internal.F0.
 */
data class AnalyticsEvent(
    val name: String,
    val params: AnalyticsParams,
)
