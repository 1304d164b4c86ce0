package nu.veldezo.event_core.feature.main

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.LauncherTest
import com.google.android.material.chip.Chip
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.EventPreferences
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.route.RouteMapFragment
import com.google.android.gms.maps.SupportMapFragment

/**
 * The event's screens as the running app opens them, from the selected event's start (the
 * timeline), filled from the stand-in server: sheets show in their own dialog windows, Compose
 * screens are read through their semantics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventScreensStartTest : LauncherTest() {
    /** The activity's window and those of the shown dialogs (sheets, pickers). */
    private fun roots(main: MainActivity): List<View> =
        listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * Shown texts (TextViews, content descriptions of images and Compose text nodes), each with
     * the tap on its clickable view or Compose node.
     */
    private fun shown(v: View, out: MutableList<Pair<String, () -> Unit>> = mutableListOf()): MutableList<Pair<String, () -> Unit>> {
        if (!v.isShown) return out
        val label = (v as? TextView)?.text ?: v.contentDescription
        if (label != null) out += label.toString() to {
            val list = v.parent as? ListView
            if (list != null) shadowOf(list).performItemClick(list.getPositionForView(v))
            else generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
            Unit
        }
        if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).forEach { node ->
            val click = { generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke(); Unit }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text to click }
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { shown(v.getChildAt(it), out) }
        return out
    }

    private fun texts(main: MainActivity): List<String> = roots(main).flatMap { shown(it) }.map { it.first }

    /** The screen loads on its own threads (network, Room): runs the main looper until each of [text] shows. */
    private fun awaitText(main: MainActivity, vararg text: String): List<String> = awaitUntil(main) { it.containsAll(text.toList()) }

    /** Runs the main looper until [done] holds for the shown texts; returns them. */
    private fun awaitUntil(main: MainActivity, done: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(texts(main)) && System.currentTimeMillis() < deadline) {
            // Compose state written off its frames reaches the screen once applied.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return texts(main)
    }

    /** Taps the shown [text] as a user would: its clickable row or Compose node. */
    private fun tap(main: MainActivity, text: String) {
        val shown = awaitText(main, text)
        (roots(main).flatMap { shown(it) }.firstOrNull { it.first == text } ?: throw AssertionError("$text not in $shown")).second()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startInEvent(): MainActivity {
        EventPreferences.selectEvent(1)
        return startFromLauncher()
    }

    /** Event 1's ranking tab with the Half Marathon chosen. */
    private fun halfMarathonRanking(): MainActivity = startInEvent().also { main ->
        main.findViewById<View>(R.id.ranking_list).performClick()
        tap(main, "Choose a race")
        tap(main, "Half Marathon")
    }

    @Test
    fun programSheetShowsTheRacesAndOpensTheTimetable() {
        val main = startInEvent()
        main.navController.navigate(R.id.programBottomSheetFragment)

        val shown = awaitText(main, "Half Marathon")
        assertTrue(shown.toString(), shown.containsAll(listOf("Program", "Marathon", "Half Marathon", "10K")))
        tap(main, "Marathon")
        assertEquals(R.id.timetableFragment, main.navController.currentDestination?.id)
        assertTrue(awaitText(main, "Marathon start").toString(), "Marathon start" in texts(main))
        // The race's own timetable (UiChangeObserver 26 over ReplayMapper 9): the start, the 20 km
        // split's arrival estimated at the race's 3 m/s, the finish.
        val race = awaitText(main, "20 km", "Estimated arrival - 01:51:06")
        assertTrue(race.toString(), race.containsAll(listOf("Start", "20 km", "Estimated arrival - 01:51:06", "Finish")))
    }

    /** The route map that the timetable's map button opened, once its map is there. */
    private fun openRouteMapFromTimetable(main: MainActivity): RouteMapFragment {
        tap(main, "Map")
        assertEquals(R.id.route_map, main.navController.currentDestination?.id)
        val routeMap = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as RouteMapFragment
        awaitText(main)
        assertTrue(routeMap.map != null && routeMap.binding.poisButton.isShown)
        return routeMap
    }

    @Test
    fun timetableOfARaceOpensTheRouteMapOfThatRace() {
        val main = startInEvent()
        main.navController.navigate(R.id.programBottomSheetFragment)
        tap(main, "Marathon")
        val routeMap = openRouteMapFromTimetable(main)

        // The race's course is drawn and named in the toolbar.
        awaitText(main, "Marathon")
        assertEquals(11L, routeMap.viewModel.race.value?.id)
        val standIn = routeMap.binding.mapContainer.getFragment<SupportMapFragment>().standIn!!
        assertTrue(standIn.polylines.isNotEmpty())
    }

    @Test
    fun timetableOpenedWithoutARaceOpensTheRouteMapWithNoCourse() {
        val main = startInEvent()
        main.navController.navigate(R.id.timetableFragment, Bundle().apply { putLong("eventId", 1) })
        val routeMap = openRouteMapFromTimetable(main)

        assertEquals(null, routeMap.viewModel.race.value)
        assertTrue(routeMap.binding.mapContainer.getFragment<SupportMapFragment>().standIn!!.polylines.isEmpty())
    }

    @Test
    fun sponsorSheetListsSponsorsUnderTheirCategoriesAndATapOpensTheSponsor() {
        val main = startInEvent()
        main.navController.navigate(R.id.sponsorListBottomSheetFragment)
        awaitText(main, "Main sponsors", "Made possible by")

        // The event's categories, each with its sponsors' cards; a category without description hides it.
        val list = roots(main).firstNotNullOf { it.findViewById<RecyclerView>(R.id.sponsorRecycler) }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Main sponsors", "Partners"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.description).visibility })
        val cards = rows.map { it.findViewById<RecyclerView>(R.id.recycler) }
        assertEquals(listOf(2, 2), cards.map { it.childCount })

        // Canal Bank, the first sponsor of the first category: its page opens.
        cards[0].getChildAt(0).performClick()
        assertEquals("https://bank.example", shadowOf(main).nextStartedActivity?.dataString)
    }

    @Test
    fun shortcutRowOpensItsDetail() {
        val main = startInEvent()
        main.navController.navigate(R.id.shortcutListFragment)

        val shown = awaitText(main, "Finish area")
        assertTrue(shown.toString(), shown.containsAll(listOf("Course map", "Start times", "Finish area")))
        assertTrue(shown.toString(), "Rider info" !in shown)
        tap(main, "Course map")
        assertEquals(R.id.shortcutDetailBottomSheetFragment, main.navController.currentDestination?.id)
        val detail = awaitText(main, "Start and finish at the museum square.")
        assertTrue(detail.toString(), "Start and finish at the museum square." in detail)
    }

    @Test
    fun newsletterSheetFromTheProfileAsksToSignUp() {
        val main = startInEvent()
        main.navController.navigate(R.id.action_profile_to_newsletterBottomSheetFragment, Bundle().apply { putBoolean("isFromProfile", true) })

        val shown = awaitText(main, "Get the event's news and updates by e-mail.")
        assertTrue(shown.toString(), "Get the event's news and updates by e-mail." in shown)
        assertTrue(shown.toString(), main.getString(R.string.newsletter_sign_up_from_profile) in shown)
    }

    @Test
    fun weatherSheetShowsTheDaysForecastAndItsAlertsCardOpensTheAlerts() {
        val main = startInEvent()
        val home = main.navController.currentDestination?.id
        main.navController.navigate(R.id.action_to_weatherForecast, Bundle().apply { putString("day", "2026-05-10T00:00:00+02:00") })

        val shown = awaitText(main, "1 weather alert", "SUNDAY")
        assertTrue(shown.toString(), shown.containsAll(listOf("SUNDAY", "HOURLY FORECAST", "ALERTS", "1 weather alert")))
        tap(main, "1 weather alert")
        assertEquals(R.id.weatherAlertDetailBottomSheet, main.navController.currentDestination?.id)
        val alerts = awaitText(main, "Strong wind gusts in the afternoon", "Moderate")
        assertTrue(alerts.toString(), alerts.containsAll(listOf("Weather alerts", "Moderate", "Strong wind gusts in the afternoon")))
        // Each sheet's Close (the top one's is shown last) dismisses that sheet alone.
        roots(main).flatMap { shown(it) }.last { it.first == "Close" }.second()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.weatherForecastBottomSheet, main.navController.currentDestination?.id)
        tap(main, "Close")
        assertEquals(home, main.navController.currentDestination?.id)
    }

    @Test
    fun rankingTabShowsTheChosenRaceAndItsInfoSheet() {
        // Started while the stand-in has no races for event 1: none are stored when "Choose a race" is tapped.
        val races = server.rows("races")
        val all = races.toList()
        races.removeAll { (it["event_id"] as Number).toLong() == 1L }
        val main = try {
            startInEvent().also { main ->
                main.findViewById<View>(R.id.ranking_list).performClick()
                tap(main, "Choose a race")
                repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }
                assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
            }
        } finally {
            races.clear()
            races.addAll(all)
        }
        // Once the races are stored, that tap's picker shows: one picker.
        val ranking = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as RankingListFragment
        runBlocking { ranking.rankingViewModel.raceRepository.refreshRaces() }
        awaitText(main, "Half Marathon")
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        tap(main, "Half Marathon")

        // The race picker offered the event's races; the chosen one names the list.
        awaitText(main, "Half Marathon")
        assertEquals("Half Marathon", main.findViewById<TextView>(R.id.season_name).text.toString())
        tap(main, "About the ranking")
        assertEquals(R.id.rankingInfoBottomSheetFragment, main.navController.currentDestination?.id)
        assertTrue(awaitText(main, "Got it").toString(), "Got it" in texts(main))
        // "Got it" (app.bridge.ClickDispatcher kind 10) closes the sheet.
        tap(main, "Got it")
        assertEquals(R.id.ranking_list, main.navController.currentDestination?.id)
        // The filter button opens the filters, their view model built for the screen itself.
        main.findViewById<View>(R.id.menu_toolbar_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.rankingFilterFragment, main.navController.currentDestination?.id)
        main.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        // The left ranking list lets go of its adapters (ProfileListMapper kind 21).
        val rankings = main.findViewById<RecyclerView>(R.id.ranking_main_recycler)
        assertTrue(rankings.adapter != null)
        main.findViewById<View>(R.id.timeline).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, rankings.adapter)
    }

    @Test
    fun rankingFiltersNarrowTheListShowWhenReopenedAndResetClearsThem() {
        val main = halfMarathonRanking()
        awaitText(main, "Lucas Martin", "Emma Schmidt")
        fun openFilters(): RankingFilterFragment {
            main.findViewById<View>(R.id.menu_toolbar_button).performClick()
            awaitText(main, "Show results", "Female")
            return main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as RankingFilterFragment
        }
        fun chips(v: View): List<Chip> = if (v is Chip) listOf(v) else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { chips((v as ViewGroup).getChildAt(it)) }
        fun chosen(filter: RankingFilterFragment) = chips(filter.binding.options).filter { it.isChecked }.map { it.text.toString() }
        // Show results saves the filters; the screen stays until Close.
        fun showResultsAndClose(filter: RankingFilterFragment) {
            tap(main, "Show results")
            awaitUntil(main) { filter.binding.apply.isShown && !filter.binding.apply.isEnabled }
            filter.binding.close.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.ranking_list, main.navController.currentDestination?.id)
        }

        var filter = openFilters()
        // The close button's placeholder stands out from the white page.
        assertTrue(filter.binding.close.isShown)
        assertNotEquals(Color.WHITE, (filter.binding.close.drawable as GradientDrawable).color!!.defaultColor)
        tap(main, "Female")
        tap(main, "Running")
        showResultsAndClose(filter)
        // The race's request carries the filters: of the half marathon only the woman is left.
        val narrowed = awaitUntil(main) { "Emma Schmidt" in it && "Lucas Martin" !in it }
        assertFalse(narrowed.toString(), "Lucas Martin" in narrowed || "Emma Schmidt" !in narrowed)

        // Reopened, the applied filters show; Reset clears the chips and the chosen values' lines.
        filter = openFilters()
        assertEquals(listOf("Running", "Female"), chosen(filter))
        tap(main, "Reset")
        assertEquals(emptyList<String>(), chosen(filter))
        assertTrue(texts(main).containsAll(listOf("Select a sport", "Select a gender")))
        showResultsAndClose(filter)
        val all = awaitUntil(main) { it.containsAll(listOf("Lucas Martin", "Emma Schmidt")) }
        assertTrue(all.toString(), all.containsAll(listOf("Lucas Martin", "Emma Schmidt")))
    }
}
