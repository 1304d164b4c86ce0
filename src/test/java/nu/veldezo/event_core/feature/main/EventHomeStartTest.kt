package nu.veldezo.event_core.feature.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.LauncherTest
import app.event.EventHelper
import app.timetable.TimetableViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.EventPreferences

/** The event home's parts as the running app shows them, with an event chosen, from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventHomeStartTest : LauncherTest() {
    /** Shown texts (views and Compose nodes), each with the tap on its clickable view or node. */
    private fun shown(v: View, out: MutableList<Pair<String, () -> Unit>> = mutableListOf()): MutableList<Pair<String, () -> Unit>> {
        if (!v.isShown) return out
        // A text's tap goes to the nearest view that takes clicks (a row's listener), as a finger's would.
        (v as? TextView)?.text?.let { out += it.toString() to { generateSequence(v as View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick(); Unit } }
        if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).forEach { node ->
            val click = { generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke(); Unit }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text to click }
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { shown(v.getChildAt(it), out) }
        return out
    }

    /** Runs the main looper (and Compose's frames) until [done] holds for the shown texts, or 20 s passed. */
    private fun awaitShown(main: MainActivity, done: (List<String>) -> Boolean): List<Pair<String, () -> Unit>> {
        val deadline = System.currentTimeMillis() + 20_000
        var shown = shown(main.window.decorView)
        while (!done(shown.map { it.first }) && System.currentTimeMillis() < deadline) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
            shown = shown(main.window.decorView)
        }
        return shown
    }

    private fun openTimetable(eventId: Long): MainActivity {
        EventPreferences.selectEvent(eventId)
        val main = startFromLauncher()
        main.navController.navigate(R.id.timetableFragment, Bundle().apply { putLong("eventId", eventId) })
        return main
    }

    private fun timetableViewModel(main: MainActivity): TimetableViewModel =
        ViewModelProvider(main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as Fragment)[TimetableViewModel::class.java]

    @Test
    fun timetableShowsTheEventTitleAndItsHighlightsThatSelectOnTap() {
        val main = openTimetable(1)

        // The event's name in the toolbar; the item of no race both in the list and as a highlight card.
        val shown = awaitShown(main) { "Amstel City Marathon" in it && it.count { text -> text == "Award ceremony" } == 2 }
        assertTrue(shown.toString(), shown.any { it.first == "Amstel City Marathon" })
        assertEquals(shown.map { it.first }.toString(), 2, shown.count { it.first == "Award ceremony" })
        // The card (Compose, above the list) comes first among the shown texts.
        shown.first { it.first == "Award ceremony" }.second()
        assertEquals("Award ceremony", timetableViewModel(main).selection.value?.title)
    }

    @Test
    fun timetableOfAnEventWithoutHighlightsShowsNoCards() {
        val main = openTimetable(2)
        val shown = awaitShown(main) { it.containsAll(listOf("Dune Cycle Classic", "Classic start")) }.map { it.first }
        assertTrue(shown.toString(), shown.containsAll(listOf("Dune Cycle Classic", "Classic start")))
        assertEquals(emptyList<Any>(), timetableViewModel(main).highlights.value.orEmpty())
    }

    @Test
    fun timelineImagesThatCannotLoadShowTheirPlaceholder() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        showUpdates(main)
        val shown = awaitShown(main) { "Recover with Spring Water" in it }
        assertTrue(shown.toString(), shown.any { it.first == "Sponsored" })
        // Each shown image of the updates (the full-width ones: selfie, sponsored update) has art to
        // draw although no image server answers.
        val list = main.findViewById<View>(R.id.updatesList)
        val images = mutableListOf<ImageView>()
        fun collect(v: View) { if (v is ImageView && v.isShown && v.width > list.width / 2) images += v; if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(list)
        assertTrue(images.size >= 2)
        images.forEach { assertNotNull(it.resources.getResourceName(it.id), it.drawable ?: it.background) }
    }

    @Test
    fun followingScreenOfABrandedAppOpensTheAboutSheet() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        fun current() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

        // Not a branded app (no fixed event): the login view has no about button.
        main.navController.navigate(R.id.action_profile_to_favoritesFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.favoritesFragment, main.navController.currentDestination?.id)
        assertFalse(current().requireView().findViewById<View>(R.id.btnSecondary).isShown)

        // A branded app (its fixed event from the build's settings): the button opens the about sheet.
        EventHelper.appId = 1L
        main.navController.navigate(R.id.action_profile_to_favoritesFragment)
        shadowOf(Looper.getMainLooper()).idle()
        current().requireView().findViewById<View>(R.id.btnSecondary).apply { assertTrue(isShown) }.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertEquals(R.id.aboutFragment, main.navController.currentDestination?.id)
        assertEquals(listOf("About", "Version 1.0", "Build 1"), shown(current().requireView()).map { it.first }.take(3))
    }

    /** Scrolls the timeline's feed past its shortcuts, to the first update, once the feed is there. */
    private fun showUpdates(main: MainActivity) {
        awaitShown(main) { "Course map" in it }
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.updatesList)
        val first = (list.adapter as app.timeline.UpdatesAdapter).currentList.indexOf(nu.veldezo.event_core.feature.timeline.UpdateHeaderType.UPDATES) + 1
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(first, 0)
    }

    /** Waits for [text] to show in the app, then taps it. */
    private fun tapShown(main: MainActivity, text: String) {
        val shown = awaitShown(main) { text in it }
        (shown.firstOrNull { it.first == text } ?: throw AssertionError("$text not in ${shown.map { it.first }}")).second()
    }

    /** The shown dialog or screen of the nav host. */
    private fun current(main: MainActivity): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /** Runs the main looper until [done] holds for the texts shown in [view], or 20 s passed. */
    private fun awaitIn(view: () -> View, done: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(shown(view()).map { it.first }) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return shown(view()).map { it.first }
    }

    @Test
    fun aFeaturedUpdateOpensItsArticle() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        showUpdates(main)
        awaitShown(main) { "Recover with Spring Water" in it }
        // The featured update is the oldest: the list is scrolled to it.
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.updatesList)
        list.scrollToPosition((list.adapter as app.timeline.UpdatesAdapter).currentList.indexOfFirst { it is nu.veldezo.event_core.data.model.ListUpdate.Featured })
        tapShown(main, "Race day is here")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.articleBottomSheetFragment, main.navController.currentDestination?.id)

        // The sheet loads the update's article and shows it on the featured page, with its button.
        val texts = awaitIn({ current(main).requireView() }) { "Open the live map" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Race day is here", "Follow your runners live", "Open the live map")))
        assertTrue(texts.toString(), "The start opens at 08:00. Follow your runners on the live map." in texts.map { it.trim() })
        assertTrue(current(main).childFragmentManager.fragments.single() is nu.veldezo.event_core.feature.article.FeaturedArticleFragment)
    }

    /** The timeline's newsletter update is the first commit's newsletter card: title, description, sign-up button. */
    @Test
    fun theNewsletterUpdateShowsItsCardWithASignUpButton() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        awaitShown(main) { "Recover with Spring Water" in it }
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.updatesList)
        list.scrollToPosition((list.adapter as app.timeline.UpdatesAdapter).currentList.indexOfFirst { it is nu.veldezo.event_core.data.model.ListUpdate.Newsletter })
        val shown = awaitShown(main) { "Stay informed" in it }.map { it.first }
        assertTrue(shown.toString(), shown.containsAll(listOf("Stay informed", "Get the results by mail.", "Sign up")))
        // Its sign-up opens the newsletter sheet.
        awaitShown(main) { "Sign up" in it }.first { it.first == "Sign up" }.second()
        awaitShown(main) { main.navController.currentDestination?.id == R.id.newsletterBottomSheetFragment }
        assertEquals(R.id.newsletterBottomSheetFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun aSponsorsUpdateWithoutSponsorsShowsAnEmptyRow() {
        // Event 3's sponsor category, here without sponsors yet: the timeline sends it as an empty update.
        val category = server.rows("sponsor_categories").first { (it["id"] as Number).toInt() == 3 }
        val items = category["items"]
        category["items"] = emptyList<Any>()
        try {
            EventPreferences.selectEvent(3)
            val main = startFromLauncher()
            awaitShown(main) { "Thank you runners" in it }
            val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.updatesList)
            val position = (list.adapter as app.timeline.UpdatesAdapter).currentList.indexOfFirst { it is nu.veldezo.event_core.data.model.ListUpdate.Sponsors }
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val row = list.findViewHolderForAdapterPosition(position) as app.timeline2.ConfigurableViewHolder
            assertEquals("", row.binding.text.text.toString())
        } finally {
            category["items"] = items
        }
    }

    @Test
    fun anUpdateWithoutArticleShowsNoPage() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // Update 4 is a selfie: the server has no article for it (404).
        main.navController.navigate(app.directions.FeaturedUpdateDirections(4))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = current(main)
        awaitIn({ sheet.requireView() }) { !sheet.requireView().findViewById<View>(R.id.progressBar).isShown }
        assertFalse(sheet.requireView().findViewById<View>(R.id.progressBar).isShown)
        assertEquals(emptyList<Fragment>(), sheet.childFragmentManager.fragments)
    }

    @Test
    fun theLiveHeaderButtonOpensLiveTracking() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        tapShown(main, "Follow live")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.tracking_map, main.navController.currentDestination?.id)
        // Leaves the map (it asks for frames while shown), as TrackingStartTest does.
        main.navController.popBackStack(R.id.tracking_map, true)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    @Test
    fun aHeaderButtonWithoutDirectionsOpensItsUrlAndAContactShortcutTheContactSheet() {
        EventPreferences.selectEvent(2)
        val main = startFromLauncher()
        // Before the race the header's button registers: it has no screen and opens its url.
        tapShown(main, "Register")
        assertEquals("https://register.tracker.example/2", shadowOf(main).nextStartedActivity?.data?.toString())
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)

        // The shortcut list opens a shortcut by its type (ShortcutListAction): "contact" the contact sheet.
        main.navController.navigate(R.id.shortcutListFragment)
        tapShown(main, "Contact")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.contactBottomSheetFragment, main.navController.currentDestination?.id)
        // Its spinner goes once the event's contact info has come.
        val sheet = current(main).requireView()
        assertEquals(listOf("Contact"), awaitIn({ sheet }) { !sheet.findViewById<View>(R.id.progressBar).isShown }.filter { it.isNotEmpty() })
        assertFalse(sheet.findViewById<View>(R.id.progressBar).isShown)
        // An untyped shortcut opens its detail sheet.
        main.navController.popBackStack()
        tapShown(main, "Rider info")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.shortcutDetailBottomSheetFragment, main.navController.currentDestination?.id)
    }
}
