package startnumber

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ProfileRepository
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The start-number view model with what SwitchingProvider hands it (the profile repository),
 * against the stand-in server, signed in: a worn number links the profile to that participant and asks for
 * the event to be loaded again; a number nobody wears is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsEditProfileStartNumberViewModelTest {
    private val backend = StandInBackend()
    private val repository = backend.component.profileRepository.get() as ProfileRepository

    init {
        backend.signIn()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Runs the main looper until the view model's requests have finished and [done] holds (the
     * stored profile reaches its LiveData on Room's own thread).
     */
    private fun awaitIdle(vm: SettingsEditProfileStartNumberViewModel, done: () -> Boolean = { true }) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while ((job.children.any { it.isActive } || !done()) && System.currentTimeMillis() < deadline)
    }

    @Test
    fun wornNumberLinksTheProfile() {
        EventPreferences.selectEvent(1)
        val vm = SettingsEditProfileStartNumberViewModel(repository)
        val event = Event(id = 1, name = "Amstel City Marathon")
        var shown: String? = "unset"
        var refetched: Event? = null
        var saved = false
        vm.startNumber.observeForever { shown = it }
        vm.fetchEvent.observeForever { refetched = it }
        vm.success.observeForever { saved = true }
        vm.setEvent(event)
        awaitIdle(vm)
        assertNull(shown)

        vm.updateStartNumber(" 102 ")
        awaitIdle(vm) { shown == "102" }

        assertEquals(true, saved)
        assertEquals("102", shown)
        assertEquals(event, refetched)
    }

    @Test
    fun numberNobodyWearsIsRefused() {
        EventPreferences.selectEvent(1)
        val vm = SettingsEditProfileStartNumberViewModel(repository)
        var errorCode: Int? = null
        vm.error.observeForever { errorCode = it?.code }
        vm.startNumber.observeForever { }

        vm.updateStartNumber("999")
        awaitIdle(vm)

        assertEquals(404, errorCode)
    }
}
