package nu.veldezo.event_core.feature.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.LauncherTest
import app.event.EventHelper
import com.google.android.gms.maps.SupportMapFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import nu.veldezo.event_core.data.model.Sport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.EventPreferences

/**
 * Event discovery as the running app opens it, from the launcher, with the stand-in server's
 * events: search results, the explore tab's blocks, an event's detail sheet and the events filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiscoveryStartTest : LauncherTest() {
    private fun roots(main: MainActivity): List<View> =
        listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /** Shown texts (views and Compose text nodes), each with the tap on its clickable view or node. */
    private fun shown(v: View, out: MutableList<Pair<String, () -> Unit>> = mutableListOf()): MutableList<Pair<String, () -> Unit>> {
        if (!v.isShown) return out
        (v as? TextView)?.takeIf { it !is EditText }?.let { out += it.text.toString() to { generateSequence<View>(v) { it.parent as? View }.first { it.isClickable }.performClick(); Unit } }
        if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).forEach { node ->
            val click = { generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke(); Unit }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text to click }
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { shown(v.getChildAt(it), out) }
        return out
    }

    private fun texts(main: MainActivity): List<String> = roots(main).flatMap { shown(it) }.map { it.first }

    private fun idle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }

    /** Runs the main looper until each of [text] shows (the screens load on their own threads). */
    private fun awaitText(main: MainActivity, vararg text: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (!texts(main).containsAll(text.toList()) && System.currentTimeMillis() < deadline) idle()
        return texts(main)
    }

    private fun tap(main: MainActivity, text: String) {
        val shown = awaitText(main, text)
        (roots(main).flatMap { shown(it) }.lastOrNull { it.first == text } ?: throw AssertionError("$text not in $shown")).second()
        repeat(5) { idle() }
    }

    /** Runs the main looper until [text] shows twice: on the events map's top row and in its list. */
    private fun awaitTwice(main: MainActivity, text: String) {
        val deadline = System.currentTimeMillis() + 20_000
        while (texts(main).count { it == text } < 2 && System.currentTimeMillis() < deadline) idle()
    }

    /** Scrolls the search results to their end until [text] shows. */
    private fun awaitResult(main: MainActivity, text: String): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.list)
        val deadline = System.currentTimeMillis() + 20_000
        while (text !in texts(main) && System.currentTimeMillis() < deadline) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle()
        }
        return texts(main)
    }

    private fun search(main: MainActivity, text: String) {
        repeat(5) { idle() }
        main.findViewById<EditText>(R.id.search).setText(text)
        repeat(5) { idle() }
    }

    @Test
    fun searchListsTheMatchingEventsAndATapChoosesOne() {
        val main = startFromLauncher()
        main.navController.navigate(R.id.searchEventsFragment)

        // The found events follow the search header and the presets, below the keyboard's edge.
        search(main, "harbour")
        val found = awaitResult(main, "Harbour Run Rotterdam")
        assertTrue(found.toString(), "Harbour Run Rotterdam" in found && "Amstel City Marathon" !in found)

        // An empty text searches nothing: the list is emptied, the presets stay.
        search(main, "")
        val cleared = awaitResult(main, "No more events")
        assertTrue(cleared.toString(), "Harbour Run Rotterdam" !in cleared)

        search(main, "harbour")
        awaitResult(main, "Harbour Run Rotterdam")
        tap(main, "Harbour Run Rotterdam")
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        assertEquals(3L, EventHelper.currentEvent.value?.id)
    }

    @Test
    fun timelinesEventSwitchOpensTheChosenEventsTimeline() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        // The event the shown timeline loaded (the title of its toolbar).
        val title = { host.childFragmentManager.fragments.filterIsInstance<nu.veldezo.event_core.feature.timeline.TimelineFragment>().lastOrNull { it.view != null }?.timelineViewModel?.eventName?.value }
        val deadline = System.currentTimeMillis() + 20_000
        while (title() != "Amstel City Marathon" && System.currentTimeMillis() < deadline) idle()
        main.findViewById<View>(R.id.eventSwitchButton).performClick()
        tap(main, "Harbour Run Rotterdam")
        // The timeline is built anew for the chosen event.
        while (title() != "Harbour Run Rotterdam" && System.currentTimeMillis() < deadline + 20_000) idle()
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        assertEquals("Harbour Run Rotterdam", title())
    }

    @Test
    fun timelineLeftByTheEventSwitchReloadsWhenTheUserComesBack() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        awaitText(main, "Recover with Spring Water")
        main.findViewById<View>(R.id.eventSwitchButton).performClick()
        awaitText(main, "Harbour Run Rotterdam")
        val update = mutableMapOf<String, Any?>("id" to 99.0, "event_id" to 1.0, "type" to "general", "title" to "Start moved to 9:30",
            "subtitle" to null, "imageUrl" to null, "sponsored" to false, "time" to "2026-05-10T12:00:00+02:00")
        server.rows("updates") += update
        try {
            main.onBackPressedDispatcher.onBackPressed()
            val shown = awaitText(main, "Start moved to 9:30")
            assertEquals(R.id.timeline, main.navController.currentDestination?.id)
            assertTrue(shown.toString(), "Start moved to 9:30" in shown)
        } finally {
            server.rows("updates").remove(update)
        }
    }

    @Test
    fun exploreShowsTheEventBlocksAndOpensAnEventsDetail() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.explore)

        // The live, favourite and all events blocks (the event's features hide the shortcuts' part).
        // The first page of events (two, by date): the finished Harbour Run and the live marathon.
        val shown = awaitText(main, "Favourites", "Events", "Harbour Run Rotterdam")
        assertEquals(3, shown.count { it == "Amstel City Marathon" })
        assertEquals(1, shown.count { it == "Harbour Run Rotterdam" })

        tap(main, "Harbour Run Rotterdam")
        assertEquals(R.id.eventDetailBottomSheetFragment, main.navController.currentDestination?.id)
        // Its sections (about, results link) and the related events (same sport), in the sheet.
        // The related events load apart from the sections: wait for them in the sheet itself.
        fun sheet() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { shown(it.window!!.decorView) }.map { it.first }
        val deadline = System.currentTimeMillis() + 20_000
        while (!sheet().containsAll(listOf("Results", "Go to event", "Amstel City Marathon")) && System.currentTimeMillis() < deadline) idle()
        val sheet = sheet()
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Harbour Run Rotterdam", "Results", "Amstel City Marathon")))
        assertTrue(sheet.toString(), "Register" !in sheet)

        tap(main, "Go to event")
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        assertEquals(3L, EventHelper.currentEvent.value?.id)
    }

    @Test
    fun exploreWeatherDayOpensItsForecast() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.explore)
        repeat(5) { idle() }
        val explore = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is nu.veldezo.event_core.feature.explore.ExploreFragment }
        val date = java.time.ZonedDateTime.parse("2026-05-10T00:00:00+02:00")
        val day = app.ui.chips.DailyWeather(date, 17.0, 9.0, nu.veldezo.event_core.data.model.WeatherCondition.entries[0], 12.0, 0.5, 0.1, 0.0, 3, 12.0, 0L, 1L)

        // A day of the weather row's tap (DispatchLambda kind 2) opens the forecast sheet on that day.
        app.purchase.DispatchLambda(2, explore, day).produce()
        val shown = awaitText(main, "SUNDAY")
        assertEquals(R.id.weatherForecastBottomSheet, main.navController.currentDestination?.id)
        assertTrue(shown.toString(), "SUNDAY" in shown)
    }

    @Test
    fun savedEventsListsTheFavouritesOfEveryPageAndOpenTheirDetail() {
        val main = startFromLauncher()
        // The explore tab's favourites title opens the saved events.
        main.navController.navigate(R.id.explore)
        tap(main, "Favourites")
        assertEquals(R.id.savedEventsFragment, main.navController.currentDestination?.id)

        // All pages (two events each) are read; only the marathon is saved.
        repeat(100) { idle() }
        val shown = awaitText(main, "Amstel City Marathon")
        assertTrue(shown.toString(), "Harbour Run Rotterdam" !in shown && "Dune Cycle Classic" !in shown)

        tap(main, "Amstel City Marathon")
        assertEquals(R.id.eventDetailBottomSheetFragment, main.navController.currentDestination?.id)
        main.navController.navigateUp()
        tap(main, "Search")
        assertEquals(R.id.searchEventsFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun eventsMapSheetListsTheEventsAndOpensTheirDetail() {
        val main = startFromLauncher()
        main.navController.navigate(R.id.eventsFilterMapFragment)

        // The events on the map (the sheet's top row) and the list of every event, the next page
        // added once the list's end is bound.
        awaitTwice(main, "Harbour Run Rotterdam")
        val shown = awaitText(main, "Dune Cycle Classic")
        assertEquals(shown.toString(), 2, shown.count { it == "Harbour Run Rotterdam" })
        tap(main, "Harbour Run Rotterdam")
        val sheet = awaitText(main, "Results", "Go to event")
        assertTrue(sheet.toString(), "Results" in sheet)
    }

    @Test
    fun anEventSavedOnTheEventsMapShowsInTheSavedEvents() {
        val main = startFromLauncher()
        main.navController.navigate(R.id.eventsFilterMapFragment)
        awaitTwice(main, "Harbour Run Rotterdam")
        // A long press on the list's row saves the event.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val list = roots(main).flatMap(::views).filterIsInstance<RecyclerView>().first { it.adapter is eventlist.EventListAdapter }
        (0 until list.childCount).map(list::getChildAt).first { row -> views(row).any { (it as? TextView)?.text == "Harbour Run Rotterdam" } }.performLongClick()
        repeat(20) { idle() }
        main.navController.navigate(R.id.explore)
        tap(main, "Favourites")
        repeat(100) { idle() }
        val shown = awaitText(main, "Amstel City Marathon", "Harbour Run Rotterdam")
        assertTrue(shown.toString(), "Harbour Run Rotterdam" in shown && "Dune Cycle Classic" !in shown)
    }

    @Test
    fun eventsMapMarkerOfAnEventOpensItsDetail() {
        val main = startFromLauncher()
        main.navController.navigate(R.id.eventsFilterMapFragment)

        // One marker an event with a place; a tap on one opens that event's detail sheet.
        repeat(5) { idle() }
        val map = main.findViewById<FragmentContainerView>(R.id.mapContainer).getFragment<SupportMapFragment>().standIn!!
        val deadline = System.currentTimeMillis() + 20_000
        while (map.markers.none { it.title == "Dune Cycle Classic" } && System.currentTimeMillis() < deadline) idle()
        assertTrue(map.clickMarker(map.markers.last { it.title == "Dune Cycle Classic" }))
        val sheet = awaitText(main, "Dune Cycle Classic", "Go to event")
        assertTrue(sheet.toString(), "Go to event" in sheet)
    }

    @Test
    fun eventsMapShowsEachPlacedEventOnce() {
        val main = startFromLauncher()
        // The events are loaded before the map is, and reload while it shows: one marker each all the same.
        awaitText(main, "Harbour Run Rotterdam")
        main.navController.navigate(R.id.eventsFilterMapFragment)
        awaitTwice(main, "Harbour Run Rotterdam")
        repeat(20) { idle() }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        val placed = host.childFragmentManager.fragments.filterIsInstance<nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment>().last().viewModel.sheetEvents.value.orEmpty()
        val map = main.findViewById<FragmentContainerView>(R.id.mapContainer).getFragment<SupportMapFragment>().standIn!!
        assertTrue(placed.toString(), placed.isNotEmpty())
        assertEquals(placed.map { it.name }.sortedBy { it }, map.markers.map { it.title }.sortedBy { it })
    }

    @Test
    fun eventDetailShowsTheLiveEventAndItsJoinButtonOpensIt() {
        val main = startFromLauncher()
        main.navController.navigate(R.id.action_global_eventDetailBottomSheetFragment, Bundle().apply { putLong("event", 1) })
        // UiChangeObserver kind 7: the place, the runners on the course while live, the website row
        // and, for an event of this app without results, the footer's join button.
        val sheet = awaitText(main, "Amsterdam, NL", "Live now", "4", "Website", "Join event")
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Amsterdam, NL", "Live now", "4", "Website", "Join event")))
        assertTrue(sheet.toString(), "Final results" !in sheet && "Results" !in sheet)

        tap(main, "Join event")
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        assertEquals(1L, EventHelper.currentEvent.value?.id)
    }

    @Test
    fun eventDetailOfAnUnknownEventShowsNoContent() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.action_global_eventDetailBottomSheetFragment, Bundle().apply { putLong("event", 99) })
        repeat(100) { idle() }

        assertEquals(R.id.eventDetailBottomSheetFragment, main.navController.currentDestination?.id)
        assertTrue(texts(main).toString(), "Go to event" !in texts(main))
    }

    @Test
    fun overviewShowsTheBlocksOpensAnEventAndItsPresets() {
        val main = startFromLauncher()
        main.navController.navigate(R.id.events_overview)

        // The first page of events (two): the sports, today's and the finished block, the countries.
        val shown = awaitText(main, "Sports", "Running", "Today", "Finished", "Amstel City Marathon", "Harbour Run Rotterdam", "2 events")
        assertTrue(shown.toString(), "Upcoming" !in shown && "Dune Cycle Classic" !in shown)

        // The sports header has no preset: it takes no taps, unlike the finished block's.
        val list = main.findViewById<RecyclerView>(R.id.list)
        val headers = (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.text)?.text?.toString() }
        assertTrue(headers["Finished"]!!.isClickable && !headers["Sports"]!!.isClickable)
        // The finished block is followed by the countries: it gets no bottom spacing of its own.
        val finishedRow = (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
            .indexOfFirst { (it as? nu.veldezo.event_core.data.model.EventCategoryCollection)?.category == nu.veldezo.event_core.data.model.EventCategory.FINISHED }
        assertEquals(0, list.findViewHolderForAdapterPosition(finishedRow)!!.itemView.paddingBottom)

        tap(main, "Amstel City Marathon")
        assertEquals(R.id.eventDetailBottomSheetFragment, main.navController.currentDestination?.id)
        main.navController.navigateUp()

        // The finished block's header opens the event search with its preset: only finished events.
        tap(main, "Finished")
        assertEquals(R.id.searchEventsFragment, main.navController.currentDestination?.id)
        val finished = awaitResult(main, "Harbour Run Rotterdam")
        assertTrue(finished.toString(), "Amstel City Marathon" !in finished)

        // All countries opens the country list; the chosen country comes back as its events' search.
        main.navController.navigateUp()
        tap(main, "All countries")
        assertEquals(R.id.countryListFragment, main.navController.currentDestination?.id)
        tap(main, "Europe")
        tap(main, "Netherlands")
        repeat(5) { idle() }
        assertEquals(R.id.searchEventsFragment, main.navController.currentDestination?.id)
        assertTrue("Amstel City Marathon" in awaitResult(main, "Amstel City Marathon"))
    }

    @Test
    fun filterSheetLeavesTheEventsListOnlyTheChosenSportsEvents() {
        val main = startFromLauncher()
        awaitText(main, "Harbour Run Rotterdam", "Amstel City Marathon")
        main.navController.navigate(R.id.eventFilterBottomSheetFragment)

        // The sections of the config's filter; the sports open on a tap, a chosen sport applies at once.
        awaitText(main, "Sports", "Date", "Country", "Distance", "Finished events only")
        tap(main, "Sports")
        tap(main, "Cycling")
        repeat(5) { idle() }
        // The sports list (FilterAdapter2) tints the chosen sport's icon with the sport's colour.
        val cycling = ArrayList<View>().also { roots(main).last().findViewsWithText(it, "Cycling", View.FIND_VIEWS_WITH_TEXT) }.first().parent as View
        assertEquals(Sport.CYCLING.getColor(main), cycling.findViewById<ImageView>(R.id.sportIcon).imageTintList?.defaultColor)
        roots(main).last().findViewById<View>(R.id.closeButton).performClick()
        repeat(5) { idle() }
        val shown = awaitText(main, "Dune Cycle Classic")
        assertTrue(shown.toString(), "Dune Cycle Classic" in shown && "Harbour Run Rotterdam" !in shown && "Amstel City Marathon" !in shown)
    }

    @Test
    fun filterSheetTakesNoUnknownCountryAndClearAllBringsBackEveryEvent() {
        val main = startFromLauncher()
        awaitText(main, "Harbour Run Rotterdam")
        main.navController.navigate(R.id.eventFilterBottomSheetFragment)
        awaitText(main, "Finished events only")

        // A text that names no country chooses none: the sheet offers no clearing yet.
        val sheet = roots(main).last()
        sheet.findViewById<EditText>(R.id.editText).setText("Atlantis")
        repeat(5) { idle() }
        assertTrue(sheet.findViewById<View>(R.id.resetButton).visibility != View.VISIBLE)

        // The finished events only, then every event again once all is cleared.
        tap(main, "Finished events only")
        assertTrue(sheet.findViewById<View>(R.id.resetButton).visibility == View.VISIBLE)
        repeat(20) { idle() }
        assertTrue(texts(main).toString(), "Harbour Run Rotterdam" in texts(main) && "Amstel City Marathon" !in texts(main))
        tap(main, "Clear all")
        assertTrue(texts(main).toString(), "Amstel City Marathon" in awaitText(main, "Amstel City Marathon"))

        // A named country is chosen and stays in its field; clearing all removes it again.
        fun country() = roots(main).last().findViewById<EditText>(R.id.editText)
        country().setText("Netherlands")
        repeat(10) { idle() }
        assertEquals("Netherlands", country().text.toString())
        tap(main, "Clear all")
        repeat(10) { idle() }
        assertEquals("", country().text.toString())
        assertTrue(roots(main).last().findViewById<View>(R.id.resetButton).visibility != View.VISIBLE)
    }
}
