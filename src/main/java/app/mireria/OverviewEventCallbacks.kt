/*
 * Bridges overview actions to the fragment, with one behaviour per selector: refreshing the view
 * model, driving the swipe-refresh spinner, tearing down the view binding, and, for the selector
 * given to the adapter, logging and navigating on clicks.
 */
package app.mireria

import app.analytics.AnalyticsParams
import app.callback.Consumer
import app.analytics.AnalyticsEvent as F0
import app.event.profile.createFilterPresetState
import databinding.FragmentEventsOverviewBinding
import directions.EventDetailDirections
import navigation.navigateSafe
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment

internal class OverviewEventCallbacks(
    private val selector: Int,
    private val fragment: MireRiaFragment,
) : Consumer {
    override fun invoke(value: Any?): Any {
        when (selector) {
            0 -> {
                // The cast only asserts that the value is an Event; the event itself is not used.
                value as Event
                fragment.viewModel.refresh()
            }
            1 -> fragment.binding.swipeRefresh.isRefreshing = value as Boolean
            2 -> {
                val binding = value as FragmentEventsOverviewBinding
                binding.stateView.release(fragment)
                fragment.shapeLeft = null
                fragment.shapeRight = null
                binding.recyclerView.adapter = null
            }
            else ->
                when (value) {
                    is Event -> {
                        // Tracks the click with the event id and name before navigating to its
                        // detail screen; a value that is neither an Event nor an EventFilterPreset
                        // does nothing.
                        val analytics = fragment.viewModel.analytics
                        val eventId = value.id
                        analytics.tracker.track(
                            F0("event_overview_click_event", AnalyticsParams(mapOf("event_id" to eventId.toString(), "event_name" to value.name))),
                        )
                        navigateSafe(fragment.navController, EventDetailDirections(eventId))
                    }
                    is EventFilterPreset ->
                        navigateSafe(fragment.navController, createFilterPresetState(value, 6))
                }
        }
        return Unit
    }
}
