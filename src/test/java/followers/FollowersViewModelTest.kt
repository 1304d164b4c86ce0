package followers

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ProfileRepository
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The followers screen's view model with the repository SwitchingProvider hands it, against the
 * stand-in server, signed in: the first page of the profile's followers, the next page, a removal; with the
 * server down the list is empty.
 */
@RunWith(RobolectricTestRunner::class)
class FollowersViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
        backend.signIn()
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = FollowersViewModel(component.profileRepository.get() as ProfileRepository)

    /** Runs the main looper until the view model's requests have finished. */
    private fun awaitIdle(vm: FollowersViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline)
    }

    @Test
    fun pagesAndRemovesFollowers() {
        val vm = viewModel()
        awaitIdle(vm)
        assertEquals(listOf(701L, 702L), vm.followers.value?.map { it.id })

        vm.loadNextPage()
        awaitIdle(vm)
        assertEquals(listOf(701L, 702L, 703L), vm.followers.value?.map { it.id })

        vm.removeFollower(vm.followers.value!![1])
        awaitIdle(vm)
        assertEquals(listOf(701L, 703L), vm.followers.value?.map { it.id })
    }

    @Test
    fun deadServerGivesEmptyList() {
        backend.server.stop()
        val vm = viewModel()
        awaitIdle(vm)
        assertEquals(emptyList<Long>(), vm.followers.value?.map { it.id })
    }
}
