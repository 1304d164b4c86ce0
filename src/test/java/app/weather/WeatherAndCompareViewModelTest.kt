package app.weather

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.event.EventHelper
import app.compare.CompareToMyFavouritesViewModel
import app.sync.EventRepository
import app.sync.ParticipantsRepository
import app.sync.WeatherForecastRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The weather detail and compare-to-favourites view models with the repositories SwitchingProvider
 * hands them, against the stand-in server's data for event 1 (Amsterdam, race 11).
 */
@RunWith(RobolectricTestRunner::class)
class WeatherAndCompareViewModelTest {
    /**
     * A new backend for each test instance.
     */
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
        // getEvent suspends, so it is run blocking; the global current event must be set before a
        // view model reads it.
        EventHelper.currentEvent.value = runBlocking { (component.eventRepository.get() as EventRepository).getEvent(1) }
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the main looper while any child of viewModelScope is active, giving up after 20
     * seconds. It checks before the first idle, so it returns at once if no child is running. On
     * timeout it returns quietly and leaves the failure to the assertions.
     */
    private fun awaitIdle(vm: androidx.lifecycle.ViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until done() holds (the compare view model's collectors never end). */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The map becomes the navigation arguments; "day" holds an ISO date-time with an offset.
     */
    private fun weather(args: Map<String, Any?>) = WeatherDetailViewModel(
        SavedStateHandle(args),
        backend.app,
        component.weatherForecastRepository.get() as WeatherForecastRepository,
    )

    @Test
    fun loadsTheDayFromTheServer() {
        val vm = weather(mapOf("day" to "2026-05-10T00:00:00+02:00"))
        awaitIdle(vm)
        val state = vm.uiState.value

        assertFalse(state.isLoading)
        assertNull(state.error)
        // The delta of 0.0 demands the exact value.
        assertEquals(17.0, state.dailyWeather!!.maxTemperature, 0.0)
        assertTrue(state.summary, state.summary.contains("partly cloudy, 9\u00ba to 17\u00ba. Wind 12 km/h."))
        // By default the chart holds one point per hour, four hours here.
        assertEquals(listOf(12.0, 14.5, 15.5, 16.0), state.chartPoints.map { it.value })
        // The humidity row is found by its title resource, not by its position.
        assertEquals("68%", state.conditions.first { it.titleRes == R.string.humidity }.value)
        assertTrue(state.score >= 0)
        // Stored once, though the score's thunderstorm check refreshes the alerts as well.
        assertEquals(listOf("Strong wind gusts in the afternoon"), state.alerts.map { it.description })

        // The forecast sheet's option row: the chart shows the chosen value of each hour.
        vm.updateHourlyForecastSelection(nu.veldezo.event_core.feature.weather.WeatherForecastOption.WIND_SPEED)
        // After WIND_SPEED is chosen, each chart point equals that hour's windSpeed from the state
        // read earlier.
        assertEquals(state.hourlyForecasts.map { it.windSpeed }, vm.forecast.value.chartPoints.map { it.value })
    }

    @Test
    fun serverDownLeavesTheDayEmptyAndADayIsRequired() {
        // The server is stopped before the view model is built, so its first load fails: not
        // loading, no daily weather, an empty summary.
        backend.server.stop()
        val vm = weather(mapOf("day" to "2026-05-10T00:00:00+02:00"))
        awaitIdle(vm)

        assertFalse(vm.uiState.value.isLoading)
        assertNull(vm.uiState.value.dailyWeather)
        assertEquals("", vm.uiState.value.summary)
        // Without a "day" argument, construction throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { weather(emptyMap()) }
    }

    @Test
    fun eachEventGetsTheHourlyForecastOfADayAnotherEventFetched() = runBlocking {
        val weather = component.weatherForecastRepository.get() as WeatherForecastRepository
        val day = "2026-05-10T00:00:00+02:00"
        val end = "2026-05-10T23:59:59+02:00"
        // The same coordinates and hours are asked for under event 1 and then under event 2; both
        // calls get four hourly entries.
        assertEquals(4, weather.getHourlyWeather(52.3676, 4.9041, day, end).size)
        // Another event at the same place on the same day, chosen a moment later.
        EventPreferences.selectEvent(2)
        assertEquals(4, weather.getHourlyWeather(52.3676, 4.9041, day, end).size)
    }

    @Test
    fun comparesTheParticipantWithTheFollowedOnesOfTheRace() {
        val participants = component.participantsRepository.get() as ParticipantsRepository
        // Race 11's participants are loaded first, so the compare view model finds them.
        runBlocking { participants.loadParticipants(11) }
        val vm = CompareToMyFavouritesViewModel(
            SavedStateHandle(mapOf("selectedParticipantId" to 1002L, "raceId" to 11L)),
            backend.app,
            participants,
        )
        // Both conditions are needed, because the followed list and the selection fill in
        // separately.
        awaitUntil { vm.resultsState.value.followedParticipants.isNotEmpty() && vm.selectedParticipant.value != null }

        // The compared participant (Jan) first, then the race's followed participant (Anna), who
        // is also the first selection.
        assertEquals(listOf(1002L, 1001L), vm.resultsState.value.followedParticipants.map { it.id })
        // Participant 1001 is also the initial selection.
        assertEquals(1001L, vm.selectedParticipant.value?.id)
        // Without a raceId argument, construction throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            CompareToMyFavouritesViewModel(SavedStateHandle(mapOf("selectedParticipantId" to 1002L)), backend.app, participants)
        }
    }
}
