package following

import analytics.EventSender
import app.bridge.SenderHolder
import app.sync.ParticipantsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.EventPreferences
import server.StandInBackend

/**
 * The following screen's view model with the repository SwitchingProvider hands it, against the
 * stand-in server: it lists the followed participants of the selected event, drops a removed one,
 * and shows an empty list when the request fails.
 */
@RunWith(RobolectricTestRunner::class)
class FollowingViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = FollowingViewModel(
        component.participantsRepository.get() as ParticipantsRepository,
        SenderHolder(component.eventSender.get() as EventSender, 14),
    )

    @Test
    fun loadsFollowedParticipantsAndRemovesOne() {
        val vm = viewModel()
        runBlocking { vm.loadFollowing() }
        assertEquals(listOf(1001L, 1004L), vm.favorites.value?.map { it.id })

        vm.removeFavorite(vm.favorites.value!!.first())
        assertEquals(listOf(1004L), vm.favorites.value?.map { it.id })
    }

    @Test
    fun failedRequestShowsEmptyList() {
        backend.server.stop()
        val vm = viewModel()
        runBlocking { vm.loadFollowing() }
        assertEquals(emptyList<Long>(), vm.favorites.value?.map { it.id })
    }
}
