package app.ui.participants

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ParticipantsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The participants search with the repository SwitchingProvider hands it, against the stand-in
 * server: a query fills the list page by page; a blank query sends nothing, and a failed request
 * leaves the list as it was and sets the error.
 */
@RunWith(RobolectricTestRunner::class)
class ParticipantsSearchViewModelTest {
    private val backend = StandInBackend()

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() =
        ParticipantsSearchViewModel(backend.component.participantsRepository.get() as ParticipantsRepository)

    /** Runs the main looper until the view model's coroutines have finished. */
    private fun awaitIdle(vm: ParticipantsSearchViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline)
    }

    @Test
    fun queryFillsListPageByPage() {
        val vm = viewModel()
        vm.updateQuery("a")
        awaitIdle(vm)

        // Seven participants of event 1 match "a"; the stand-in pages them by four.
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L), vm.participants.value?.map { it.id })
        val next = vm.pagination?.links?.next
        assertNotNull(next)

        vm.viewModelScope.launch { SearchParticipantsPageLoader(vm, next!!).load() }
        awaitIdle(vm)
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L, 1005L, 1006L, 1007L), vm.participants.value?.map { it.id })
        assertNull(vm.pagination?.links?.next)
        assertFalse(vm.isLoading.value!!)
    }

    @Test
    fun blankQuerySendsNothingAndFailedRequestSetsError() {
        val vm = viewModel()
        vm.updateQuery("vries")
        awaitIdle(vm)
        assertEquals(listOf(1001L), vm.participants.value?.map { it.id })

        vm.updateQuery("   ")
        assertEquals(emptyList<Long>(), vm.participants.value?.map { it.id })
        assertNull(vm.pagination)
        assertFalse(vm.isLoading.value!!)
        assertNull(vm.error.value)

        backend.server.stop()
        vm.updateQuery("anna")
        awaitIdle(vm)
        assertNotNull(vm.error.value)
        assertEquals(emptyList<Long>(), vm.participants.value?.map { it.id })
        assertFalse(vm.isLoading.value!!)
    }
}
