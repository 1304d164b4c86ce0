package app.shortcuts

import analytics.EventSender
import android.os.Looper
import androidx.lifecycle.LiveData
import app.profile.RoleSelectionTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pg.SponsorViewModel
import prefs.EventPreferences
import repository.MaterialTextComposable
import repository.MaterialTypographyLocal
import server.StandInBackend

/**
 * The event-info view models built as SwitchingProvider builds them, against the stand-in server:
 * their init refresh fills Room and the observed LiveData shows the server's shortcuts and
 * sponsor categories; a failed refresh leaves the list empty and the loader off.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutListViewModelTest {
    private val backend = StandInBackend()
    private val server = backend.server
    private val app = backend.app
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun sender() = RoleSelectionTracker(component.eventSender.get() as EventSender, 12)

    /** Runs the main looper until until() holds (Room and the network answer on other threads). */
    private fun <T> LiveData<T>.awaitValue(until: (T?) -> Boolean): T? {
        observeForever { }
        val end = System.currentTimeMillis() + 10_000
        while (!until(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value
    }

    @Test
    fun shortcutsAndSponsorsComeFromTheServer() {
        val shortcuts = ShortcutListViewModel(component.shortcutRepository.get() as MaterialTextComposable, sender())
        val list = shortcuts.shortcuts.awaitValue { !it.isNullOrEmpty() }
        assertEquals(listOf("Course map", "Start times", "Finish area"), list?.map { it.title })
        assertEquals(false, shortcuts.loading.awaitValue { it == false })

        val sponsors = SponsorViewModel(component.splitsDataRepository.get() as MaterialTypographyLocal, sender())
        val categories = sponsors.categories.awaitValue { !it.isNullOrEmpty() }
        assertEquals(listOf("Main sponsors", "Partners"), categories?.sortedBy { it.id }?.map { it.title })
    }

    @Test
    fun failedRefreshLeavesEmptyListAndHidesLoader() {
        server.stop()
        val shortcuts = ShortcutListViewModel(component.shortcutRepository.get() as MaterialTextComposable, sender())
        val loading = shortcuts.loading.awaitValue { it == false }
        assertEquals(false, loading)
        assertTrue(shortcuts.shortcuts.awaitValue { it != null }.isNullOrEmpty())
    }
}
