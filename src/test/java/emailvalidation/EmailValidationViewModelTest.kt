package emailvalidation

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/**
 * The email validation view model as the screen gets it (its "email" argument), against the
 * stand-in account server: an unconfirmed address gets a confirmation mail and the screen stays;
 * an address already confirmed finishes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class EmailValidationViewModelTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() = backend.stop()

    private fun viewModel(email: String) = EmailValidationViewModel(SavedStateHandle(mapOf("email" to email)))

    /** Runs the main looper until the view model's request has finished. */
    private fun awaitIdle(vm: EmailValidationViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline)
    }

    @Test
    fun unconfirmedAddressGetsMailAndStays() {
        backend.server.rows("users").first()["email_verified"] = false
        val vm = viewModel("anna@example.org")
        var finished = false
        vm.finished.observeForever { finished = true }

        awaitIdle(vm)

        assertEquals(false, vm.loading.value)
        assertFalse(finished)
        assertEquals(1L, (backend.server.rows("users").first()["verification_mails"] as Number).toLong())
    }

    @Test
    fun confirmedAddressFinishes() {
        val vm = viewModel("anna@example.org")
        var finished: Unit? = null
        vm.finished.observeForever { finished = it }

        awaitIdle(vm)

        assertEquals(Unit, finished)
        assertEquals(false, vm.loading.value)
        assertNull(backend.server.rows("users").first()["verification_mails"])
    }
}
