package following

import analytics.EventSender
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.bridge.SenderHolder
import app.sync.ParticipantsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The following screen's view model with the repository SwitchingProvider hands it, against the
 * stand-in server: it lists the followed participants of the selected event, unfollows a removed
 * one (a new load no longer lists it), and shows an empty list when the request fails.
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

    /** Runs the main looper until the view model's requests have finished. */
    private fun awaitIdle(vm: FollowingViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline)
    }

    @Test
    fun loadsFollowedParticipantsAndRemovesOne() {
        val vm = viewModel()
        runBlocking { vm.loadFollowing() }
        assertEquals(listOf(1001L, 1004L), vm.favorites.value?.map { it.id })

        vm.removeFavorite(vm.favorites.value!!.first())
        awaitIdle(vm)
        assertEquals(listOf(1004L), vm.favorites.value?.map { it.id })
        runBlocking { vm.loadFollowing() }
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
