package program

import android.os.Looper
import androidx.lifecycle.viewModelScope
import analytics.EventSender
import app.profile.RoleSelectionTracker
import app.sync.RaceRepository
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The program sheet's view model as SwitchingProvider builds it (case 105), against the stand-in
 * server: the chosen event's races, in name order; with the server down the list stays empty and
 * the loader still ends.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = ProgramViewModel(
        component.raceRepository.get() as RaceRepository,
        RoleSelectionTracker(component.eventSender.get() as EventSender, 105),
    )

    /** Runs the main looper until the refresh has finished and the races are observed. */
    private fun awaitPrograms(vm: ProgramViewModel): List<String>? {
        var names: List<String>? = null
        vm.programs.observeForever { races -> names = races.map { it.name } }
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        while ((job.children.any { it.isActive } || names.isNullOrEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return names
    }

    @Test
    fun showsTheEventsRaces() {
        val vm = viewModel()
        assertEquals(listOf("10K", "Half Marathon", "Marathon"), awaitPrograms(vm))
        assertFalse(vm.loading.value!!)
    }

    @Test
    fun deadServerLeavesProgramEmpty() {
        backend.server.stop()
        val vm = viewModel()
        assertEquals(emptyList<String>(), awaitPrograms(vm))
        assertFalse(vm.loading.value!!)
    }
}
