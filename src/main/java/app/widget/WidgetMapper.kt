package app.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Profile

/**
 * The WidgetViewModel's mappings, one per [kind] (merged by the build, so the bodies are the
 * plainest ones the view model's properties and repositories imply):
 * - 0 event id -> the event with that id (the selected event while its id matches, else null)
 * - 1 event -> the event's stored races
 * - 2 event id -> the profile of the current event
 * - 3 profile -> the profile's participant
 */
class WidgetMapper<X, Y>(private val viewModel: WidgetViewModel, private val kind: Int) : (X) -> Y {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: X): Y = map(p0) as Y

    private fun map(p0: Any?): Any? = when (kind) {
        0 -> EventHelper.currentEvent.map { event -> event?.takeIf { p0 != null && it.id == p0 } }
        1 -> races(p0 as Event?)
        2 -> viewModel.profileRepository.observeProfile()
        3 -> (p0 as Profile?)?.participant
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    private fun races(event: Event?): LiveData<*> =
        if (event == null) MutableLiveData(emptyList<Any>())
        else viewModel.raceRepository.raceDao2.observeRaces(event.id)
}
