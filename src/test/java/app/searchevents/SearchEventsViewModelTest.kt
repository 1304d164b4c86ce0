package app.searchevents

import android.os.Looper
import app.sync.EventRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/**
 * The search-events view model as SwitchingProvider builds it, against the stand-in server: typed
 * text finds the matching events; blank text shows nothing and asks nothing; a failed search
 * keeps the list it had.
 */
@RunWith(RobolectricTestRunner::class)
class SearchEventsViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until done() holds (the network answers on another thread). */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun typedTextFindsEventsAndBlankTextShowsNone() {
        val vm = SearchEventsViewModel(component.eventRepository.get() as EventRepository)
        vm.events.observeForever {}

        vm.query.value = "  "
        awaitUntil { vm.events.value != null }
        assertEquals(emptyList<Any>(), vm.events.value)

        vm.query.value = "marathon"
        awaitUntil { !vm.events.value.isNullOrEmpty() }
        assertEquals(listOf("Amstel City Marathon"), vm.events.value?.map { it.name })

        // A failed search leaves the found events on screen.
        backend.server.stop()
        vm.updateEvents()
        val end = System.currentTimeMillis() + 1_000
        awaitUntil { System.currentTimeMillis() > end }
        assertEquals(listOf("Amstel City Marathon"), vm.events.value?.map { it.name })
    }
}
