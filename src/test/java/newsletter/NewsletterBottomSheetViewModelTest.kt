/*
 * Builds the newsletter sheet's view model from the same profile repository the test later reads
 * back, hands it a lifecycle owner that is already resumed, and starts it with sendResponse. Each
 * test then polls the main looper until one of the two LiveData results appears and checks that
 * only that result is set. With the server up, the profile is reloaded to show that the
 * subscription was stored. With the server stopped before the view model is built, only
 * postNewsletterException is set.
 */
package newsletter

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import analytics.EventSender
import app.profile.RoleSelectionTracker
import app.sync.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The newsletter sheet's view model as SwitchingProvider builds it (case 106), against the
 * stand-in server, signed in: an accepted newsletter is stored as the event profile's setting and reported
 * as submitted; with the server down the failure is posted instead.
 */
@RunWith(RobolectricTestRunner::class)
class NewsletterBottomSheetViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component
    /**
     * Kept as a field so the check after an accepted answer goes through the same repository
     * instance that the view model was given.
     */
    private val profileRepository = component.profileRepository.get() as ProfileRepository

    /** The sheet's view, resumed. */
    private val owner = object : LifecycleOwner {
        // createUnsafe skips LifecycleRegistry's main-thread check, and RESUMED makes anything
        // observed with this owner active from the start.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Runs before any test builds its view model, so every request goes out for event 1 as a
     * signed-in user.
     */
    init {
        EventPreferences.selectEvent(1)
        backend.signIn()
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel() = NewsletterBottomSheetViewModel(
        profileRepository,
        RoleSelectionTracker(component.eventSender.get() as EventSender, 106),
    )

    /**
     * Polls a condition rather than the view model's jobs. Each pass runs the main looper's queued
     * tasks, where LiveData posts land, and then sleeps 10 ms. After 20 s it returns without
     * failing, and the assertions that follow report the timeout.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun acceptedNewsletterIsStored() {
        val vm = viewModel()
        vm.sendResponse(owner, NewsletterState.ACCEPT, fromProfile = true)
        awaitUntil { vm.newsletterSubmitted.value != null }

        assertNotNull(vm.newsletterSubmitted.value)
        assertNull(vm.postNewsletterException.value)
        // The safe calls turn a missing profile or missing event settings into null, which also
        // fails this check.
        assertEquals(true, runBlocking { profileRepository.load() }?.eventSettings?.newsletterSubscribed)
    }

    @Test
    fun deadServerPostsTheFailure() {
        // Stopped before the view model exists, so its first request already fails.
        backend.server.stop()
        val vm = viewModel()
        vm.sendResponse(owner, NewsletterState.ACCEPT, fromProfile = false)
        awaitUntil { vm.postNewsletterException.value != null }

        assertNotNull(vm.postNewsletterException.value)
        assertNull(vm.newsletterSubmitted.value)
    }
}
