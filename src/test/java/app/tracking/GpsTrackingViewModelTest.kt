package app.tracking

import analytics.EventSender
import app.profile.RoleSelectionTracker
import app.sources.GpsTracker
import app.sources.PassingSource
import app.sync.GpsSessionSource
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.EventPreferences
import server.StandInBackend

/**
 * GPS self-tracking as the tracking screen starts it, with the view model SwitchingProvider builds:
 * no session before, a stored Started session of the participant from the start loop after.
 */
@RunWith(RobolectricTestRunner::class)
class GpsTrackingViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun startingGpsTrackingStoresARunningSession() {
        val participants = component.participantsRepository.get() as ParticipantsRepository
        val gps = component.gpsSessionSource.get() as GpsSessionSource
        // The three passing sources differ only in their kind argument.
        fun source(kind: Int) = PassingSource(component.livePassingRepository.get() as LivePassingRepository, gps,
            participants, component.profileRepository.get() as ProfileRepository, kind)
        val vm = TrackingDataViewModel(
            participants, component.raceRepository.get() as RaceRepository, gps,
            source(1), source(2), source(0), GpsTracker(gps, participants, 1), GpsTracker(gps, participants, 0),
            RoleSelectionTracker(component.eventSender.get() as EventSender, 17),
        )
        // Participant 1001 is loaded from race 11 on the server, and their race, including its
        // timing loops, comes with them.
        val anna = runBlocking { participants.loadParticipants(11) }.first { it.id == 1001L }
        val race = anna.race!!
        // Before tracking starts, loading finds no stored session.
        runBlocking { vm.loadGpsSession() }
        assertNull(vm.gpsSession.value)

        var started = false
        runBlocking {
            // The callback records that the start finished. loadGpsSession must run afterwards,
            // because gpsSession only shows what was stored.
            vm.startGpsTracking(anna, race, race.timingLoops.first(), ZonedDateTime.now(), GpsTrackingService.Type.TIMELINE) { started = true }
            vm.loadGpsSession()
        }

        assertTrue(started)
        val session = vm.gpsSession.value!!
        assertEquals(1001L, session.participantId)
        assertEquals(GpsSessionState.Started, session.state)
        // Loop 111 is the race's first timing loop, the loop passed to startGpsTracking.
        assertEquals(111L, session.lastGpsPassing.loop.id)
    }
}
