package app.tracking

import analytics.EventSender
import android.os.Looper
import java.time.Duration
import androidx.lifecycle.SavedStateHandle
import app.profile.RoleSelectionTracker
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import app.sync.WeatherForecastRepository
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.tracking.MapViewMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend
import tracking.MapController

/**
 * The tracking map's view model as SwitchingProvider builds it (with its own MapController), for a
 * race of the stand-in server: the race argument selects the race that the race sync stored, and a
 * selection made on the map comes back as the selected participant.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingMapViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel(mapController: MapController) = TrackingMapViewModel(
        SavedStateHandle(mapOf("raceId" to 11L)),
        backend.app,
        component.profileRepository.get() as ProfileRepository,
        component.participantsRepository.get() as ParticipantsRepository,
        component.raceRepository.get() as RaceRepository,
        component.livePassingRepository.get() as LivePassingRepository,
        component.weatherForecastRepository.get() as WeatherForecastRepository,
        mapController,
        RoleSelectionTracker(component.eventSender.get() as EventSender, 17),
        component.gpsSessionSource.get() as app.sync.GpsSessionSource,
    )

    /** Idles the main looper until value is set (Room answers on its own executor). */
    private fun <T> await(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (value() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value()
    }

    @Test
    fun raceArgumentSelectsTheStoredRaceAndMapSelectionComesBack() {
        runBlocking { (component.raceRepository.get() as RaceRepository).refreshRaces() }
        val mapController = MapController()
        val vm = viewModel(mapController)

        var race: Race? = null
        vm.race.observeForever { race = it }
        assertEquals("Marathon", await { race }?.name)
        assertEquals(11L, EventPreferences.raceId)
        assertNull(vm.selectedParticipantId.value)

        // A runner tapped on the map (no GoogleMap attached here) becomes the selected participant.
        mapController.setSelected(1001L)
        assertEquals(1001L, await { vm.selectedParticipantId.value })

        // Clicking a participant in the list goes back to the top-down view.
        mapController.changeViewMode(MapViewMode.CHASE)
        vm.onParticipantClicked(1002L)
        assertEquals(MapViewMode.TOP_DOWN, mapController.viewMode)
        assertEquals(1002L, vm.selectedParticipantId.value)
    }

    /** The map's list (topStatus) gets no null while the tracked participants are still being read, only their list. */
    @Test
    fun mapsParticipantListWaitsForTheTrackedParticipants() {
        val vm = viewModel(MapController())
        val shown = mutableListOf<List<Participant>?>()
        vm.topStatus.observeForever { shown += it }
        // Past the 250 ms debounce before Room has answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(shown.toString(), null !in shown)
        // Then their list comes (the clock moving on for the debounce).
        val deadline = System.currentTimeMillis() + 10_000
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(shown.isNotEmpty())
    }
}
