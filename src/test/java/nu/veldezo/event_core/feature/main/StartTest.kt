package nu.veldezo.event_core.feature.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.LauncherTest
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.EventPreferences
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.eventoverview.EventsAdapter
import app.timeline.UpdatesAdapter
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType

/**
 * The start as the launcher runs it: SplashActivity hands on to MainActivity, whose view model
 * (built by the DI chain) chooses the first screen, filled from the stand-in server: the events
 * list while no event is chosen, else the chosen event's timeline.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : LauncherTest() {
    /** Shown texts: TextViews and Compose text nodes (the participant rows are Compose). */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOfNotNull((v as? TextView)?.text?.toString())
    }

    /** The screen loads on its own threads (network, Room): runs the main looper until each of [text] shows. */
    private fun awaitText(main: MainActivity, vararg text: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (!texts(main.window.decorView).containsAll(text.toList()) && System.currentTimeMillis() < deadline) {
            // Compose content (the timetable's highlights) draws on frames: state is applied and the clock moves a frame.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return texts(main.window.decorView)
    }

    @Test
    fun launcherOpensTheEventsListWithTheServersEvents() {
        // Four events in pages of two: the list goes on asking for pages while its rows fit the screen,
        // also when the user pulls to refresh between the first page's rows and the list's layout.
        val fourth = HashMap(server.rows("events").first { it["id"] == 2.0 }) + mapOf(
            "id" to 4.0, "name" to "Lighthouse Dash Hoorn", "date_from" to "2026-09-05T09:00:00+02:00",
            "date_to" to "2026-09-05T13:00:00+02:00")
        server.rows("events").add(fourth.toMutableMap())
        try {
            val main = startFromLauncher { it.supportFragmentManager.registerFragmentLifecycleCallbacks(PullOnFirstRows, true) }
            assertEquals(R.id.eventsListFragment, main.navController.currentDestination?.id)
            val shown = awaitText(main, "Harbour Run Rotterdam")
            assertTrue(shown.toString(), "Timeline" !in shown)
            val adapter = main.findViewById<RecyclerView>(R.id.recyclerView).adapter as EventsAdapter
            val deadline = System.currentTimeMillis() + 10_000
            while (adapter.itemCount < 4 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
            assertEquals(listOf("Harbour Run Rotterdam", "Amstel City Marathon", "Dune Cycle Classic", "Lighthouse Dash Hoorn"),
                adapter.currentList.map { it.name })
        } finally {
            server.rows("events").removeAll { it["id"] == 4.0 }
        }
    }

    /** Pulls the events list to refresh once, right after its first rows arrive (before the next layout). */
    private object PullOnFirstRows : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f !is EventsListFragment) return
            val swipe = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            val adapter = v.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (itemCount == 0 || adapter.itemCount != itemCount) return
                    adapter.unregisterAdapterDataObserver(this)
                    Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
                    }
                }
            })
        }
    }

    @Test
    fun launcherOpensTheSelectedEventsTimeline() {
        // With live tracking on, the banner tells that a followed runner (Anna) is on the course.
        val event = server.rows("events").first { it["id"] == 1.0 }
        val features = event["features"]
        event["features"] = listOf("rankings", "profile", "live_tracking")
        try {
            EventPreferences.selectEvent(1)
            val main = startFromLauncher()

            assertEquals(R.id.timeline, main.navController.currentDestination?.id)
            // The feed as UiChangeObserver 25 lays it out: the shortcuts under their header, then the updates.
            val top = awaitText(main, "Follow live", "Info", "Course map", "Runners you follow are on the course now")
            assertTrue(top.toString(), top.containsAll(listOf("Follow live", "Timeline", "Info", "Course map", "Runners you follow are on the course now")))
            val list = main.findViewById<RecyclerView>(R.id.updatesList)
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset((list.adapter as UpdatesAdapter).currentList.indexOf(UpdateHeaderType.UPDATES) + 1, 0)
            val shown = awaitText(main, "Recover with Spring Water")
            assertTrue(shown.toString(), "Recover with Spring Water" in shown)
        } finally {
            event["features"] = features
        }
    }

    /** The circuit breaker can't be cancelled: its button closes the app, not only the dialog. */
    @Test
    fun circuitBreakerButtonClosesTheApp() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        val dialog = CircuitBreakerDialogFragment()
        dialog.show(main.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.closeAppButton.performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun timelineOpensFindParticipantsWithTheEventsRacesAndParticipants() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.findParticipantsFragment)

        // The event's races as chips, the first chosen, and its participants by start number (the
        // rows that fit the screen: Compose rows with status and progress, app.ui.participants).
        val shown = awaitText(main, "Jan Bakker", "10K")
        assertEquals(listOf("Marathon", "Half Marathon", "10K"), shown.subList(1, 4))
        assertTrue(shown.toString(), shown.containsAll(listOf("Anna de Vries", "Jan Bakker")))
        assertTrue(shown.toString(), "Lucas Martin" !in shown)
    }

    @Test
    fun notificationsShowTheChosenEventsOnly() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.notificationsFragment)

        // The first page (two, newest first) of event 1's notifications, the unread ones to mark read.
        val shown = awaitText(main, "Lucas finished")
        assertEquals(listOf("Lucas finished", "Anna passed 20 km"), shown.filter { it in setOf("Lucas finished", "Anna passed 20 km") })
        assertEquals(2, shown.count { it == "Mark as read" })
        assertTrue(shown.toString(), "Results online" !in shown)
        // A row's toggle marks it read, and the row says so.
        fun toggles(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { toggles(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.takeIf { it.text == "Mark as read" })
        toggles(main.window.decorView).first().performClick()
        assertEquals(1, awaitText(main, "Mark as unread").count { it == "Mark as read" })
        // Back (app.bridge.ClickDispatcher kind 25) leaves the notifications.
        main.findViewById<View>(R.id.back).performClick()
        assertTrue(main.navController.currentDestination?.id != R.id.notificationsFragment)
    }

    // At the phone size of the other start tests: the highlight cards take room above the list.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun timetableShowsTheEventsProgramme() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.timetableFragment, android.os.Bundle().apply { putLong("eventId", 1) })

        // The programme's first item with its race and place (the map is the map stand-in's, which draws nothing).
        val shown = awaitText(main, "Marathon start")
        assertTrue(shown.toString(), shown.containsAll(listOf("Marathon", "Marathon start", "Museum square")))
    }
}
