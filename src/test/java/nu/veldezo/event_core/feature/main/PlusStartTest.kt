package nu.veldezo.event_core.feature.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import app.LauncherTest
import app.replay.ReplayValueFormatter
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import nu.veldezo.event_core.data.model.UnitDistance
import com.android.billingclient.api.PlayStoreStandIn
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import com.google.android.gms.maps.SupportMapFragment
import nu.veldezo.event_core.feature.plus.compare.CompareFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import nu.veldezo.event_core.feature.plus.subscribe.TracxPlusSubscribeFragment
import org.junit.After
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
 * The plus screens as the running app opens them, with event 1 chosen, on the stand-in server's
 * data and the Play billing stand-in, which holds no purchase unless the test makes one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlusStartTest : LauncherTest() {
    @After
    fun forgetPurchases() {
        PlayStoreStandIn.clear()
    }

    /** The activity's window and those of the shown dialogs (sheets). */
    private fun roots(main: MainActivity): List<View> =
        listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /** Shown texts (TextViews and Compose text nodes), each with the tap on its clickable view or node. */
    private fun shown(v: View, out: MutableList<Pair<String, () -> Unit>> = mutableListOf()): MutableList<Pair<String, () -> Unit>> {
        if (!v.isShown) return out
        (v as? TextView)?.text?.let { label ->
            out += label.toString() to { generateSequence<View>(v) { it.parent as? View }.first { it.isClickable }.performClick(); Unit }
        }
        if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).forEach { node ->
            val click = { generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke(); Unit }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text to click }
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { shown(v.getChildAt(it), out) }
        return out
    }

    private fun texts(main: MainActivity): List<String> = roots(main).flatMap { shown(it) }.map { it.first }

    /** Runs the main looper until [done] holds (the screens load on their own threads). */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    private fun awaitText(main: MainActivity, vararg text: String): List<String> {
        awaitUntil { texts(main).containsAll(text.toList()) }
        return texts(main)
    }

    /** Taps the last shown [text] (a sheet's above the screen's). */
    private fun tapLast(main: MainActivity, text: String) {
        val shown = awaitText(main, text)
        (roots(main).flatMap { shown(it) }.lastOrNull { it.first == text } ?: throw AssertionError("$text not in $shown")).second()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openPlus(main: MainActivity) =
        main.navController.navigate(R.id.tracxPlusSubscribeFragment, Bundle().apply {
            putLong("participantId", 1001)
            putLong("raceId", 11)
        })

    private fun shownFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun plusScreenOffersThePlayProductsAndBillingAnsweringUnpaidKeepsItLocked() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        val paymentsBefore = server.rows("in_app_payments").size
        openPlus(main)

        val screen = awaitText(main, "Set goals for your next marathon.", "Continue")
        assertTrue(screen.toString(), "Set goals for your next marathon." in screen)
        // The Play catalogue loads apart; the sheet opens on a chosen (or the first) option.
        val fragment = shownFragment(main) as TracxPlusSubscribeFragment
        awaitUntil { fragment.viewModel.stateBinding.value.availablePurchaseOptions.isNotEmpty() }
        tapLast(main, "Continue")
        val sheet = awaitText(main, "Unlimited events", "€14,99")
        assertTrue(sheet.toString(), sheet.containsAll(listOf("One event", "€4,99", "Unlimited events", "€14,99")))
        tapLast(main, "Unlimited events")
        tapLast(main, "Continue")

        // The chosen product's billing flow is launched and the Play stand-in answers that nothing
        // can be bought: the screen stays, its params are spent, and no payment reaches the backend.
        val settled = System.currentTimeMillis() + 2_000
        awaitUntil { System.currentTimeMillis() > settled }
        val state = fragment.viewModel.stateBinding.value
        assertEquals("unlimited_events", state.selectedPurchaseOption?.productId)
        assertEquals(null, state.processedProductDetail)
        assertEquals(R.id.tracxPlusSubscribeFragment, main.navController.currentDestination?.id)
        assertEquals(paymentsBefore, server.rows("in_app_payments").size)
    }

    @Test
    fun aPurchaseTheTestMakesOpensTheCompareScreen() {
        PlayStoreStandIn.setPurchase("unlimited_events")
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        openPlus(main)

        awaitUntil { main.navController.currentDestination?.id == R.id.compareFragment }
        assertEquals(R.id.compareFragment, main.navController.currentDestination?.id)
        assertEquals(1001L, main.navController.currentBackStackEntry?.arguments?.getLong("participantId"))
    }

    /** From the start in event 1, with Lucas Martin's detail loaded, opens the compare screen of [raceId]. */
    private fun openCompare(raceId: Long): MainActivity {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.participantDetailBottomSheetFragment, Bundle().apply { putLong("participantId", 1004) })
        awaitText(main, "Lucas Martin")
        main.navController.navigate(R.id.compareFragment, Bundle().apply {
            putLong("participantId", 1004)
            putLong("raceId", raceId)
        })
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun compareScreensMapCardShowsTheRacesCourse() {
        // The Half Marathon's course (three points) is drawn on the card's map.
        val compare = shownFragment(openCompare(12)) as CompareFragment
        val standIn = compare.binding.mapContainer.getFragment<SupportMapFragment>().standIn!!
        awaitUntil { standIn.polylines.isNotEmpty() }
        assertEquals(3, standIn.polylines.last().points.size)
        assertEquals(View.VISIBLE, compare.binding.mapCard.visibility)
    }

    @Test
    fun compareScreenOfAnUnknownRaceHidesTheMapCard() {
        val compare = shownFragment(openCompare(999)) as CompareFragment
        awaitUntil { compare.binding.mapCard.visibility == View.GONE }
        assertEquals(View.GONE, compare.binding.mapCard.visibility)
        assertTrue(compare.binding.mapContainer.getFragment<SupportMapFragment>().standIn!!.polylines.isEmpty())
    }

    @Test
    fun compareButtonOpensTheComparePageWithTheRacesSplits() {
        val main = openCompare(12)
        tapLast(main, "Compare")
        assertEquals(R.id.compareToTracxFragment, main.navController.currentDestination?.id)

        // The participant first, then the race's others, each with its splits from the start.
        val page = awaitText(main, "Lucas Martin", "Emma Schmidt", "Finish  1h 35m 10s")
        assertTrue(page.toString(), page.containsAll(listOf("10 km  0h 42m 30s", "Finish  1h 28m 44s", "Finish  1h 35m 10s")))
        assertTrue(page.indexOf("Lucas Martin") < page.indexOf("Emma Schmidt"))
        tapLast(main, "Close")
        assertEquals(R.id.compareFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun raceReplayPlaysTheServersPassingsAndShowsThemFullScreen() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // The participant's detail loads the event's races; its compare button opens compare.
        main.navController.navigate(R.id.participantDetailBottomSheetFragment, Bundle().apply { putLong("participantId", 1004) })
        awaitText(main, "Lucas Martin")
        main.navController.navigate(R.id.compareFragment, Bundle().apply {
            putLong("participantId", 1004)
            putLong("raceId", 12)
        })
        tapLast(main, "Race replay")
        assertEquals(R.id.raceReplayOverview, main.navController.currentDestination?.id)

        // The range runs to the participant's finish passing; the list holds the race's participants.
        val end = { main.findViewById<TextView>(R.id.controlTimeMax).text.toString() }
        awaitUntil { end() == "1h 28m" }
        assertEquals("1h 28m", end())
        assertTrue(texts(main).containsAll(listOf("Lucas Martin", "Emma Schmidt")))

        // The line chart panel draws the participants' splits; its chips switch pace and speed.
        val replay = shownFragment(main) as RaceReplayFragment
        awaitText(main, "Pace", "km/h")
        assertEquals(RaceReplayLineGraphOptions.Pace, replay.replayViewModel.graphOptions.value)
        tapLast(main, "km/h")
        assertEquals(RaceReplayLineGraphOptions.Speed, replay.replayViewModel.graphOptions.value)

        val play = main.findViewById<MaterialButton>(R.id.controlPlay)
        tapLast(main, "Play")
        awaitUntil { play.text.toString() == "Pause" }
        tapLast(main, "Pause")
        awaitUntil { play.text.toString() == "Play" }
        val slider = main.findViewById<Slider>(R.id.controlSeekbar)
        val at = slider.value
        tapLast(main, "+30 s")
        awaitUntil { slider.value == at + 30 }
        assertEquals(at + 30, slider.value)

        // Speed doubles from 64 up to 256, where its button is disabled.
        val faster = main.findViewById<MaterialButton>(R.id.controlSpeedIncrease)
        assertEquals("128x", faster.text.toString())
        faster.performClick()
        faster.performClick()
        awaitUntil { !faster.isEnabled }
        assertEquals("128x", main.findViewById<MaterialButton>(R.id.controlSpeedDecrease).text.toString())

        // Full screen: the strip shows the shown participant's latest passing.
        tapLast(main, "Full screen")
        assertEquals(R.id.raceReplayFullScreen, main.navController.currentDestination?.id)
        val strip = main.findViewById<RecyclerView>(R.id.participantPager)
        awaitUntil { strip.childCount == 1 }
        assertEquals("Lucas Martin", strip.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // Hiding the only participant with passings leaves an empty range; the slider keeps 0..1.
        tapLast(main, "Lucas Martin")
        awaitUntil { end() == "0h 00m" }
        assertEquals("0h 00m", end())
        assertEquals(1f, main.findViewById<Slider>(R.id.controlSeekbar).valueTo)
    }

    @Test
    fun raceReplayWithoutSplitsDrawsNoLineChart() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // Race 13's participants have passed no timing loop after the start: no chart lines.
        main.navController.navigate(R.id.participantDetailBottomSheetFragment, Bundle().apply { putLong("participantId", 1006) })
        awaitText(main, "Noah Jansen")
        main.navController.navigate(R.id.compareFragment, Bundle().apply {
            putLong("participantId", 1006)
            putLong("raceId", 13)
        })
        tapLast(main, "Race replay")
        awaitText(main, "Noah Jansen", "Mila Peeters")
        val settled = System.currentTimeMillis() + 2_000
        awaitUntil { System.currentTimeMillis() > settled }
        val shown = texts(main)
        assertTrue(shown.toString(), "Play" in shown && "Pace" !in shown && "km/h" !in shown)
    }

    /** The line chart's y labels: speeds (m/s) as km/h, paces (s/m) as time per kilometre or mile. */
    @Test
    fun lineChartLabelsSpeedAsKmhAndPacePerUnit() {
        val context = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CartesianMeasuringContext::class.java)) { _, _, _ -> null } as CartesianMeasuringContext
        assertEquals("18", ReplayValueFormatter(RaceReplayLineGraphOptions.Speed, UnitDistance.KILOMETERS, 0).format(context, 5.0, null))
        // 0.255 s/m: 4m 15s a kilometre, 6m 50s a mile; the chart's labels drop the seconds.
        assertEquals("0h 04m", ReplayValueFormatter(RaceReplayLineGraphOptions.Pace, UnitDistance.KILOMETERS, 0).format(context, 0.255, null))
        assertEquals("0h 06m", ReplayValueFormatter(RaceReplayLineGraphOptions.Pace, UnitDistance.MILES, 0).format(context, 0.255, null))
    }
}
