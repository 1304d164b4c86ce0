package app.sync

import app.database.NotificationDao
import app.database.ParticipantDao
import kotlinx.coroutines.runBlocking
import network.ApiResult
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
 * The repositories as DependencyFactory builds them, against the stand-in server: what they fetch
 * lands in Room and is read back from there.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, server and
     * component.
     */
    private val backend = StandInBackend()
    private val server = backend.server
    private val app = backend.app
    private val component = backend.component

    @After
    fun tearDown() = backend.stop()

    @Test
    fun eventsRacesAndParticipantsLoadIntoRoom() = runBlocking {
        val events = component.eventRepository.get() as EventRepository
        // Only event 3 matches the query; reading it back through the DAO shows that the search
        // also stored it.
        val page = events.searchEvents("harbour")
        assertEquals(listOf(3L), page.collection.map { it.id })
        val stored = (component.notificationDao.get() as NotificationDao).getEvent(3)
        assertEquals("Harbour Run Rotterdam", stored?.name)

        // refreshRaces takes no event id, so the event selected here decides which races are
        // expected.
        EventPreferences.selectEvent(1)
        val races = (component.raceRepository.get() as RaceRepository).refreshRaces()
        // Sorted, because the order of the refreshed races is not checked.
        assertEquals(listOf(11L, 12L, 13L), races.data?.map { it.id }?.sorted())

        val participants = component.participantsRepository.get() as ParticipantsRepository
        val loaded = participants.loadParticipants(12)
        assertEquals(setOf(1004L, 1005L), loaded.map { it.id }.toSet())
        // Read from the DAO rather than the repository, so this proves that the load wrote race
        // 12's participants to Room.
        val fromRoom = (component.participantDao.get() as ParticipantDao).getRaceParticipants(12)
        assertEquals(setOf(1004L, 1005L), fromRoom.map { it.id }.toSet())
    }

    @Test
    fun openingASavedEventKeepsItSaved() = runBlocking {
        val events = component.eventRepository.get() as EventRepository
        events.setFavorite(events.getEvent(2)!!, true)
        assertTrue(events.getEvent(2)!!.isFavorite)
        assertTrue((component.notificationDao.get() as NotificationDao).getEvent(2)!!.isFavorite)
    }

    @Test
    fun unknownEventFallsBackToStoreAndDeadServerGivesError() = runBlocking {
        val events = component.eventRepository.get() as EventRepository
        assertNull(events.getEvent(99))

        EventPreferences.selectEvent(1)
        // With the server gone the result is ERROR with no error code, unlike the 409 below, which
        // is a server answer.
        server.stop()
        val result = (component.raceRepository.get() as RaceRepository).refreshRaces()
        assertEquals(ApiResult.Status.ERROR, result.status)
        assertNull(result.error?.code)
    }

    @Test
    fun startingAStartedParticipantConflictsUnlessForced() = runBlocking {
        EventPreferences.selectEvent(1)
        val participants = component.participantsRepository.get() as ParticipantsRepository
        val time = java.time.ZonedDateTime.parse("2026-05-10T09:05:00+02:00")
        val refused = participants.load(1001, time, allowTooEarly = false, force = false)
        assertEquals(409, refused.error?.code)
        val forced = participants.load(1001, time, allowTooEarly = false, force = true)
        assertEquals(ApiResult.Status.SUCCESS, forced.status)
        assertEquals(1001L, (component.participantDao.get() as ParticipantDao).getRaceParticipants(11).first { it.id == 1001L }.id)
    }
}
