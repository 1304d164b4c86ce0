package app.replay

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.event.EventHelper
import app.sync.EventRepository
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import map.ReplayMapState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend
import tracking.MapController

/**
 * The race replay view model with the repositories SwitchingProvider hands it, against the
 * stand-in server's replay passings of participant 1004 (half marathon, race 12).
 */
@RunWith(RobolectricTestRunner::class)
class RaceReplayViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
        // runBlocking finishes loading event 1 in the constructor, so the current event is already
        // set when a test builds its view model.
        EventHelper.currentEvent.value = runBlocking { (component.eventRepository.get() as EventRepository).getEvent(1) }
    }

    /**
     * Each test instance starts its own backend, so each one is stopped after its test.
     */
    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the main looper every 10ms until done() holds or 20 seconds pass; a timeout does not
     * fail here, the assertions that follow do.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The args map becomes the SavedStateHandle; the repositories come from the backend's
     * component, cast to their concrete types.
     */
    private fun replay(args: Map<String, Any?>) = RaceReplayViewModel(
        SavedStateHandle(args),
        component.participantsRepository.get() as ParticipantsRepository,
        component.livePassingRepository.get() as LivePassingRepository,
        component.raceRepository.get() as RaceRepository,
        ReplayMapState(),
        MapController(),
    )

    @Test
    fun replaysThePassingsOfTheParticipant() {
        runBlocking { (component.raceRepository.get() as RaceRepository).refreshRaces() }
        val vm = replay(mapOf("participantId" to 1004L, "raceId" to 12L))
        // An observer keeps the LiveData active, so its value is produced while the looper is
        // pumped.
        vm.lapState.observeForever {}
        awaitUntil { vm.passingList.size == 3 && vm.lapState.value != Duration.ZERO }

        // The race syncs its participants' passings; the replay ends at the finish passing.
        assertEquals(listOf(121L, 122L, 123L), vm.passingList.map { it.timingLoopId })
        // PT1H28M44S is 3600 + 1680 + 44 = 5324 seconds, from the start to the finish passing.
        assertEquals(Duration.parse("PT1H28M44S"), vm.lapState.value)
        assertEquals(128, vm.increaseSampleCount())
        // Leaving out raceId makes the constructor throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { replay(mapOf("participantId" to 1004L)) }
    }

    @Test
    fun playAfterTheEndStartsAgainAndListsTheParticipantOnce() {
        runBlocking { (component.raceRepository.get() as RaceRepository).refreshRaces() }
        val vm = replay(mapOf("participantId" to 1004L, "raceId" to 12L))
        vm.lapState.observeForever {}
        vm.participantWithPassingsState.observeForever {}
        awaitUntil { vm.passingList.size == 3 && vm.lapState.value != Duration.ZERO }

        // Both runners chosen in the list: the race's participants hold the focus participant too,
        // and it is shown once.
        vm.participantIdState.value = setOf(1004L, 1005L)
        // Waits for at least two entries; the exact list then shows that 1004 appears only once.
        awaitUntil { vm.participantWithPassingsState.value.orEmpty().size >= 2 }
        assertEquals(listOf(1004L, 1005L), vm.participantWithPassingsState.value?.map { it.id })

        // A tick overshot the end: play starts over from zero.
        vm.setPlaybackTime(vm.lapState.value!!.plusSeconds(30))
        // The playback time now lies 30 seconds past the lap's end, so starting sets it back to
        // zero.
        vm.startPlayback()
        assertEquals(Duration.ZERO, vm.playbackTime.value)
        // Pausing keeps the playback from running on after the assertion.
        vm.pausePlayback()
    }
}
