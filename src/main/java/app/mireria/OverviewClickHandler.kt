/*
 * Turns a click from the overview list into a call to the adapter's onEventClick, with the
 * selector deciding what the clicked value is and how it is converted. The adapter creates one
 * handler per selector and passes it to the matching holders.
 */
package app.mireria

import app.callback.Consumer
import nl.darkbyte.country_data.model.Country
import nu.veldezo.event_core.data.model.CountryFilter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategory
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.FinishedPreset
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.SportFilter
import nu.veldezo.event_core.data.model.TodayPreset
import nu.veldezo.event_core.data.model.UpcomingPreset
import nu.veldezo.event_core.feature.events_overview.model.MireRiaHeaderType
import overview.ShowAllItem

internal class OverviewClickHandler(
    private val selector: Int,
    private val adapter: MireRiaAdapter,
) : Consumer {
    /**
     * Selector 0 expects a position Int, 1 an Event, 2 a ShowAllItem, 3 and 4 a Sport, and any
     * other selector a Country; a value of another type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (selector) {
            0 -> {
                val header = adapter.currentList[value as Int] as MireRiaHeaderType
                val preset: EventFilterPreset? =
                    when (header) {
                        // The sports header maps to no preset, so clicking it calls nothing.
                        MireRiaHeaderType.SPORTS -> null
                        MireRiaHeaderType.TODAY -> TodayPreset
                        MireRiaHeaderType.UPCOMING -> UpcomingPreset
                        MireRiaHeaderType.FINISHED -> FinishedPreset
                    }
                if (preset != null) adapter.onEventClick.invoke(preset)
            }
            1 -> adapter.onEventClick.invoke(value as Event)
            2 -> {
                val showAll = value as ShowAllItem
                adapter.onEventClick.invoke(
                    when (showAll.category) {
                        EventCategory.TODAY -> TodayPreset
                        EventCategory.UPCOMING -> UpcomingPreset
                        EventCategory.FINISHED -> FinishedPreset
                    },
                )
            }
            // The expanding and popout sport lists both produce the same SportFilter.
            3 -> adapter.onEventClick.invoke(SportFilter(value as Sport))
            4 -> adapter.onEventClick.invoke(SportFilter(value as Sport))
            else -> adapter.onEventClick.invoke(CountryFilter((value as Country).code))
        }
        return Unit
    }
}
