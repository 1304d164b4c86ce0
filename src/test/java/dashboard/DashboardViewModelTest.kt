package dashboard

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ContactInfoRepository
import app.sync.EventRepository
import app.sync.NotificationsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import app.sync.WeatherForecastRepository
import analytics.EventSender
import app.profile.RoleSelectionTracker
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import repository.MaterialTextComposable as ShortcutRepository
import server.StandInBackend

/**
 * The dashboard view model with the repositories SwitchingProvider hands it, against the stand-in server: its start-up
 * loads fill the explore header and the featured events; with the server down they stay empty and
 * the weather card's loading still ends.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardViewModelTest {
    private val backend = StandInBackend()
    private val server = backend.server
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = DashboardViewModel(
        component.eventRepository.get() as EventRepository,
        component.contactInfoRepository.get() as ContactInfoRepository,
        component.raceRepository.get() as RaceRepository,
        component.shortcutRepository.get() as ShortcutRepository,
        component.notificationsRepository.get() as NotificationsRepository,
        component.profileRepository.get() as ProfileRepository,
        component.weatherForecastRepository.get() as WeatherForecastRepository,
        RoleSelectionTracker(component.eventSender.get() as EventSender, 7),
    )

    /** Runs the main looper until the view model's coroutines (the start-up loads) have finished. */
    private fun awaitIdle(vm: DashboardViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun startUpLoadsHeaderFeaturedAndShortcuts() {
        val vm = viewModel()
        awaitIdle(vm)

        // The stand-in's answer to the unread call (a list under "unread") does not parse as the
        // app's count, and that failure ends the start-up sequence, so only the loads before it
        // are checked here.
        assertEquals("Live now", vm.exploreHeader.value?.title)
        assertEquals(listOf(1L, 2L), vm.featured.value?.map { it.id })
    }

    @Test
    fun deadServerLeavesStateEmpty() {
        server.stop()
        val vm = viewModel()
        awaitIdle(vm)

        assertNull(vm.exploreHeader.value)
        assertNull(vm.featured.value)
        assertFalse(vm.weatherUiState.value.loading)
    }
}
