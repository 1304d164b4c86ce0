package app.profile

import analytics.EventSender
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.sync.ProfileRepository
import app.sync.TimelineRepository
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.OnboardingPart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The profile screen's view model as SwitchingProvider builds it, against the stand-in server
 * with anna@example.org signed in: it asks for the second onboarding part of her event profile and
 * puts her QR code first in the list; with the server down neither comes and the loading ends.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
        backend.signIn()
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = ProfileViewModel(
        component.profileRepository.get() as ProfileRepository,
        RoleSelectionTracker(component.eventSender.get() as EventSender, 0),
        component.timelineRepository.get() as TimelineRepository,
    )

    /**
     * Runs the main looper until the view model's coroutines have finished and done() holds (the
     * stored profile reaches its LiveData a little after the call that stored it).
     */
    private fun awaitIdle(vm: ProfileViewModel, done: () -> Boolean = { true }) {
        val job = vm.viewModelScope.coroutineContext[Job]!!
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while ((job.children.any { it.isActive } || !done()) && System.currentTimeMillis() < deadline)
    }

    @Test
    fun signedInProfileAsksForOnboardingAndShowsItsQrCode() {
        val vm = viewModel()
        vm.profile.observeForever {}
        awaitIdle(vm) { vm.profile.value != null }

        // Anna's profile in event 1 has no onboarding part yet, so the second part is asked for.
        assertEquals(OnboardingPart.Second, vm.onboardingPartEvents.value)
        assertEquals("Anna", vm.profile.value?.firstName)

        vm.loadQrCode()
        awaitIdle(vm)

        val qr = vm.items.value?.first() as ProfileQrItem
        assertEquals("AMS-501", qr.qrCode.qrIdentifier)
        assertTrue(qr.qrCode.code.endsWith("/AMS-501"))
        assertNotNull(qr.qrCode.bitmap)
        assertEquals(false, vm.loadingState.value)
    }

    @Test
    fun deadServerBringsNoOnboardingAndNoQrCode() {
        backend.server.stop()
        val vm = viewModel()
        awaitIdle(vm)
        vm.loadQrCode()
        awaitIdle(vm)

        assertNull(vm.onboardingPartEvents.value)
        assertEquals(emptyList<ProfileMeta>(), vm.items.value)
        assertEquals(false, vm.isLoading.value)
    }
}
