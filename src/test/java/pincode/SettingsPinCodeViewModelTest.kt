package pincode

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ProfileRepository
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
 * The pin code view model with what SwitchingProvider hands it (the profile repository), against
 * the stand-in server, signed in: the fourth digit saves the code with the private flag on the own profile;
 * in an event without a profile the save fails and the code starts over.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPinCodeViewModelTest {
    private val backend = StandInBackend()
    private val repository = backend.component.profileRepository.get() as ProfileRepository

    init {
        backend.signIn()
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until the view model's save has finished. */
    private fun awaitIdle(vm: SettingsPinCodeViewModel) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (job.children.any { it.isActive } && System.currentTimeMillis() < deadline)
    }

    private fun type(vm: SettingsPinCodeViewModel, code: String) = code.forEach { vm.addDigit(it.toString()) }

    @Test
    fun fourthDigitSavesCodeOnPrivateProfile() {
        EventPreferences.selectEvent(1)
        val vm = SettingsPinCodeViewModel(repository)
        var shown: String? = null
        var saved = false
        vm.codeAsString.observeForever { shown = it }
        vm.success.observeForever { saved = true }

        type(vm, "12")
        assertEquals("1 2 _ _", shown)
        type(vm, "34")
        awaitIdle(vm)

        assertEquals(true, saved)
        val profile = runBlocking { repository.load() }!!
        assertEquals(true, profile.isPrivate)
        assertEquals("1234", profile.pinCode)
    }

    @Test
    fun refusedSaveReportsErrorAndStartsOver() {
        EventPreferences.selectEvent(3)
        val vm = SettingsPinCodeViewModel(repository)
        var shown: String? = null
        var failed = false
        vm.codeAsString.observeForever { shown = it }
        vm.error.observeForever { failed = true }

        type(vm, "1234")
        awaitIdle(vm)

        assertEquals(true, failed)
        assertEquals("_ _ _ _", shown)
    }
}
