package app.eventoverview

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.sync.EventFilterRepository
import app.sync.EventRepository
import eventfilter.EventFilter
import nu.veldezo.event_core.data.model.DefaultPreset
import nu.veldezo.event_core.data.model.EventFilterPreset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/**
 * The event filter view model with the repositories the app hands it, against the stand-in server:
 * the default preset is stored, its cards show it selected, and the events load page by page.
 */
@RunWith(RobolectricTestRunner::class)
class EventFilterViewModelTest {
    private val backend = StandInBackend()
    private val app = backend.app
    private val component = backend.component

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until [done] holds (Room and the network work on their own threads). */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun defaultPresetLoadsEventsPageByPage() {
        val vm = EventFilterViewModel(
            SavedStateHandle(),
            component.eventRepository.get() as EventRepository,
            component.eventFilterRepository.get() as EventFilterRepository,
        )
        vm.events.observeForever {}
        vm.eventFilterCards.observeForever {}
        awaitUntil { vm.events.value?.size == 2 && vm.eventFilterCards.value != null }

        assertEquals(EventFilter(), vm.filterFlow.value)
        assertEquals(
            EventFilterPreset.all().map { SelectableEventFilterPreset(it, it == DefaultPreset) },
            vm.eventFilterCards.value,
        )
        // The stand-in sorts by start date and pages by two; the count is the total.
        assertEquals(listOf(3L, 1L), vm.events.value?.map { it.id })
        assertEquals(3, vm.eventCount.value)

        vm.loadNextPage()
        awaitUntil { vm.events.value?.size == 3 }
        assertEquals(listOf(3L, 1L, 2L), vm.events.value?.map { it.id })
    }

    @Test
    fun aNewSearchReplacesTheLoadedList() {
        val vm = EventFilterViewModel(
            SavedStateHandle(),
            component.eventRepository.get() as EventRepository,
            component.eventFilterRepository.get() as EventFilterRepository,
        )
        vm.events.observeForever {}
        awaitUntil { vm.events.value?.size == 2 }

        // The search is stored in the filter, and the filter's first page takes the list's place.
        vm.searchQuery.value = "dune"
        awaitUntil { vm.events.value?.map { it.id } != listOf(3L, 1L) }
        assertEquals(listOf(2L), vm.events.value?.map { it.id })
    }
}
