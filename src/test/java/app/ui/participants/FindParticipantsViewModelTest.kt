package app.ui.participants

import android.os.Looper
import androidx.lifecycle.LiveData
import analytics.EventSender
import app.profile.RoleSelectionTracker
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * FindParticipantsViewModel built as SwitchingProvider builds it, against the stand-in server:
 * the race chips and the participant list come from the server's event 1.
 */
@RunWith(RobolectricTestRunner::class)
class FindParticipantsViewModelTest {
    private val backend = StandInBackend()
    private val server = backend.server
    private val app = backend.app
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = FindParticipantsViewModel(
        component.raceRepository.get() as RaceRepository,
        component.participantsRepository.get() as ParticipantsRepository,
        component.profileRepository.get() as ProfileRepository,
        RoleSelectionTracker(component.eventSender.get() as EventSender, 13)
    )

    /** Runs the main looper until the condition holds; the requests answer on other threads. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> LiveData<T>.observed(): LiveData<T> = apply { observeForever {} }

    @Test
    fun racesAndParticipantsComeFromTheServerAndFollowTheSelectedRace() {
        val vm = viewModel()
        val races = vm.races.observed()
        val participants = vm.participants.observed()

        // All races selected: the first page of the event's participants, races refreshed into Room.
        waitFor { vm.isLoading.value == false && races.value.orEmpty().size == 3 }
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L), participants.value?.map { it.id })
        assertEquals(listOf(11L, 12L, 13L), races.value?.map { it.race.id }?.sorted())
        assertTrue(races.value!!.none { it.selected })
        // Seven participants at four a page: the page keeps a link to the next one.
        assertNotNull(vm.pagination?.links?.next)

        // Selecting race 12 replaces the list with that race's participants and marks its chip.
        vm.selectedRaceId.value = 12L
        waitFor { participants.value?.map { it.id } == listOf(1004L, 1005L) }
        assertEquals(listOf(1004L, 1005L), participants.value?.map { it.id })
        assertEquals(listOf(12L), races.value?.filter { it.selected }?.map { it.race.id })
    }

    @Test
    fun failedRequestLeavesNoParticipantsButStillFinishesLoading() {
        server.stop()
        val vm = viewModel()
        val participants = vm.participants.observed()

        waitFor { vm.isLoading.value == false }
        assertEquals(false, vm.isLoading.value)
        assertTrue(participants.value.isNullOrEmpty())
    }
}
