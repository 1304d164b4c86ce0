/*
 * Drives the participant screens through the running app and checks what they show and where taps
 * lead. Every test enters through `openAt` (or `startFromLauncher` directly), which selects event
 * 1, starts the app from the launcher and navigates to one destination. Screens load on their own
 * threads, so each test polls with `await`/`awaitText` until the expected texts appear. Those read
 * the activity window plus every showing dialog, through both TextViews and Compose semantics.
 * Some tests change rows in `server.rows(...)` and restore them in `finally`, so later tests get
 * the row values the test found. `RenderNodeCanvasShadow`, declared at the end, is installed for
 * the story-image test only.
 */
package nu.veldezo.event_core.feature.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RenderNode
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import app.LauncherTest
import com.mylaps.eventapp.kennedymarssomeren.R
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowDialog
import prefs.EventPreferences
import app.units.formatTemperature
import nu.veldezo.event_core.data.model.UnitDistance
import settings.UnitSettings
import java.time.Duration

/**
 * The participants' screens as the running app opens them (SplashActivity, then MainActivity with
 * event 1 chosen), filled from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ParticipantsStartTest : LauncherTest() {
    /** Shown texts: TextViews and Compose text nodes (the participant rows are Compose). */
    private fun texts(v: View): List<String> = when {
        // A hidden view yields nothing, and neither does anything below it, so a sheet that has
        // been dismissed but is still attached adds no texts.
        !v.isShown -> emptyList()
        // A Compose root returns only its semantics texts and is not walked as a ViewGroup,
        // because `when` stops at the first matching branch. Merging is enabled, so a clickable
        // row's child texts appear on the merged row node.
        v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // This walks children depth-first in child order, so the list follows the layout order.
        // The subList check in the find-participants test relies on that order.
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOfNotNull((v as? TextView)?.text?.toString())
    }

    /** The activity's window and the sheets and dialogs open above it. */
    private fun shown(main: MainActivity): List<String> =
        (listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap(::texts)

    /** Runs the main looper until [done] holds (the screens load on their own threads). */
    private fun await(done: () -> Boolean) {
        // The 20-second limit is wall-clock time. On timeout `await` just returns, so the caller's
        // own assertion reports the failure with the texts that were showing.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Compose state written off its frames reaches the composition only once the snapshot
            // changes are applied. Without this call the semantics could keep showing stale text.
            Snapshot.sendApplyNotifications()
            // The main looper is paused under Robolectric. Each pass advances its clock by one
            // frame (16 ms) and runs what became due, then sleeps so the background loaders can
            // make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until each of [text] shows (the screens load on their own threads). */
    private fun awaitText(main: MainActivity, vararg text: String): List<String> {
        // The texts are read again after waiting, so the caller sees the final state. If the wait
        // timed out, that state lacks some of `text`.
        await { shown(main).containsAll(text.toList()) }
        return shown(main)
    }

    /** Taps the shown [text] as a user would: its list item or its clickable view. */
    private fun tapText(main: MainActivity, text: String) {
        awaitText(main, text)
        // `find` matches only a TextView whose whole text equals `text`, searching depth-first
        // among shown views. Compose text is never found here, which is why Compose rows are
        // tapped through `tapRow` instead.
        fun find(v: View): View? = if (!v.isShown) null else if ((v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val roots = listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        // Roots are searched from the last shown dialog back to the activity window, so a text
        // present both on the screen and in a sheet above it is tapped in the sheet. If no root
        // has it, `firstNotNullOf` throws.
        val view = roots.reversed().firstNotNullOf { find(it) }
        // A ListView item's click goes through the list's item listener, so it is performed at the
        // item's position. Any other view hands the click to its nearest clickable ancestor,
        // itself included.
        val list = view.parent as? ListView
        if (list != null) shadowOf(list).performItemClick(list.getPositionForView(view))
        else generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        // Runs the work the click posted, such as a navigation, before the caller checks the
        // destination.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts with event 1 selected and navigates to [destination] with [args]. */
    private fun openAt(destination: Int, args: Bundle? = null): MainActivity {
        // The event has to be selected before the launcher starts, so the app opens inside event 1
        // rather than on an event choice.
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(destination, args)
        // Lets the navigation and the new destination's first layout happen, so callers can look
        // up its views at once.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * The participant id has to be a Long in the arguments; the detail tests read it back with
     * `getLong`.
     */
    private fun openDetail(participantId: Long) = openAt(R.id.openParticipantDetail, bundleOf("participantId" to participantId))

    @Test
    fun detailSheetShowsTheParticipantAndTheCountdownPageBeforeTheRace() {
        val main = openDetail(1006)
        // Its start has passed: the countdown page shows zero time left.
        val shown = awaitText(main, "Noah Jansen", "days", "Follow")
        assertTrue(shown.toString(), shown.containsAll(listOf("Noah Jansen", "Follow", "0", "days", "00:00:00")))
        assertFalse(shown.toString(), "Unfollow" in shown)
    }

    @Test
    fun countdownPageCountsTheDaysAndTimeLeftDownToTheFinishTime() {
        // Rows are matched on the string form of `id`, so it does not matter whether the server
        // stores the id as a number or as text.
        val row = server.rows("participants").first { it["id"].toString().startsWith("1006") }
        // The finish time is written as an ISO offset date-time string 2 days 3 hours from now.
        // The countdown should then show 2 days plus about 3 hours.
        row["finish_time"] = java.time.ZonedDateTime.now().plusDays(2).plusHours(3).toOffsetDateTime().toString()
        try {
            val main = openDetail(1006)
            // Two days and three hours (less the seconds gone by) are left.
            val shown = awaitText(main, "Noah Jansen", "2", "days")
            // Seconds pass between writing the row and reading the screen, so the hour part reads
            // either 3h 00m or, once a second has gone, 2h 59m.
            assertTrue(shown.toString(), shown.any { it.startsWith("2h 59m") || it.startsWith("3h 00m") })
            assertFalse(shown.toString(), "00:00:00" in shown)
        } finally {
            // Drops the key the test added, so the other tests read this row without it.
            row.remove("finish_time")
        }
    }

    @Test
    fun detailSheetOfAFollowedFinisherUnfollowsIt() {
        val main = openDetail(1004)
        val shown = awaitText(main, "Lucas Martin", "Unfollow")
        assertFalse(shown.toString(), "days" in shown)
        // The last shown dialog is the detail sheet opened by `openDetail`, so its Follow button
        // is clicked directly.
        ShadowDialog.getShownDialogs().last().findViewById<View>(R.id.btnFollow).performClick()
        assertTrue(awaitText(main, "Follow").toString(), "Unfollow" !in shown(main))
        // The unfollow has to reach the server: the row's `is_following` must now be exactly
        // false.
        assertTrue(server.rows("participants").first { it["id"].toString().startsWith("1004") }["is_following"] == false)
    }

    @Test
    fun detailSheetDuringTheRaceShowsTheLatestPassingAndTheStatsSoFar() {
        val main = openDetail(1001)
        // "20 km" is the latest passing's name, and "20.00 km" is the distance stat.
        val shown = awaitText(main, "Anna de Vries", "20 km", "20.00 km")
        assertTrue(shown.toString(), shown.containsAll(listOf("20 km", "20.00 km", "Distance")))
        assertFalse(shown.toString(), "days" in shown)
    }

    @Test
    fun detailSheetAfterTheRaceShowsTheResultSplitsAndRankingAndNoCompareWithoutPlus() {
        val main = openDetail(1004)
        // Waits for the result, the split, the pace, both rank chips and the disclaimer together,
        // because they may arrive from separate loads.
        val shown = awaitText(main, "Lucas Martin", "01:28:44", "10 km", "00:42:30", "4:15 /km", "Position 1 of 2", "Overall of 2", "Times count from the start signal (gun time).")
        assertTrue(shown.toString(), shown.containsAll(listOf("Finish", "00:46:14", "Share your result")))
        // Plus is not bought for this participant: the compare button stays hidden.
        assertFalse(shown.toString(), "Compare with me" in shown)
        // UiChangeObserver kind 19: the start time and the gun-time disclaimer of the race.
        assertTrue(shown.toString(), shown.any { it.startsWith("Start time: ") } && "Times count from the start signal (gun time)." in shown)
        // MultiTask kind 2's gender chip follows the overall one.
        assertTrue(shown.toString(), shown.any { it.startsWith("Men of ") })
    }

    @Test
    fun finisherOfTheOtherGenderGetsNoRankChips() {
        val row = server.rows("participants").first { it["id"].toString().startsWith("1004") }
        // With gender "other", neither the overall chip nor the gender chip should appear. The
        // finally block puts the row's gender back to "male".
        row["gender"] = "other"
        try {
            // The pace "4:15 /km" is awaited as well, so the result part has loaded before the
            // chips are checked as absent.
            val shown = awaitText(openDetail(1004), "Lucas Martin", "01:28:44", "4:15 /km")
            assertFalse(shown.toString(), "Overall of 2" in shown || shown.any { it.startsWith("Men of ") })
        } finally {
            row["gender"] = "male"
        }
    }

    @Test
    fun shareResultButtonOpensTheResultCardAndSharesItThroughTheShareIntent() {
        val main = openDetail(1004)
        awaitText(main, "Lucas Martin", "01:28:44")
        tapText(main, "Share your result")
        assertEquals(R.id.shareResultFragment, main.navController.currentDestination?.id)
        val card = awaitText(main, "Amstel City Marathon", "Lucas Martin")
        main.findViewById<View>(R.id.shareButton).performClick()
        // The started activity is the share chooser, and the actual send intent travels inside it
        // under `EXTRA_INTENT`.
        val sent = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Lucas Martin finished Amstel City Marathon in "))
        // The shared time is the card's.
        assertTrue(card.toString(), card.contains(text.substringAfterLast(" in ")))
    }

    @Test
    fun closingTheShareScreenRemovesItsPages() {
        val main = openDetail(1004)
        awaitText(main, "Lucas Martin", "01:28:44")
        tapText(main, "Share your result")
        awaitText(main, "Amstel City Marathon", "Lucas Martin")
        main.navController.navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        val left = main.supportFragmentManager.fragments
        // The share screen's page fragments must leave the activity's fragment manager along with
        // the screen.
        assertTrue(left.toString(), left.none { it is ScreenSlideShareResultEventFragment || it is ScreenSlideShareResultSelfieFragment })
    }

    @Test
    @Config(shadows = [RenderNodeCanvasShadow::class])
    fun shareToStorySendsTheResultCardAsAStoryImage() {
        val main = openDetail(1004)
        awaitText(main, "Lucas Martin", "01:28:44")
        tapText(main, "Share your result")
        awaitText(main, "Amstel City Marathon", "Lucas Martin")
        // Robolectric draws no window: the card is drawn once, as the screen shows it.
        main.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        main.findViewById<View>(R.id.shareToStoryButton).performClick()
        var chooser: Intent? = null
        // `nextStartedActivity` removes the intent it returns, so the chooser is kept in `chooser`
        // the moment it appears.
        await { shadowOf(main).nextStartedActivity?.also { chooser = it } != null }
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // (Left open: closing a provider's stream needs java.io opened to Robolectric on this JDK.)
        val image = BitmapFactory.decodeStream(main.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!))
        // The story image is decoded from the content URI carried in the send intent, and it must
        // be 1080×1920 pixels.
        assertEquals(listOf(1080, 1920), listOf(image.width, image.height))

        // On the map page, the map's snapshot is the image.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        // The map page's share only works once its map is there, so the test waits for the selfie
        // page's `googleMap`.
        await { (current(main) as ShareResultFragment).childFragmentManager.fragments.filterIsInstance<ScreenSlideShareResultSelfieFragment>().firstOrNull()?.googleMap != null }
        main.findViewById<View>(R.id.shareToStoryButton).performClick()
        // Clears the first chooser, so the wait below accepts only the one started by the second
        // tap.
        chooser = null
        await { shadowOf(main).nextStartedActivity?.also { chooser = it } != null }
        val map = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", map.type)
        // The map snapshot is shared as a PNG through a `content` URI.
        assertEquals("content", map.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun personalLinksShowUnderTheResultAndATapOpensTheLink() {
        val main = openDetail(1005)
        awaitText(main, "Emma Schmidt", "Emma's fundraiser", "Running for clean water")
        fun roots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        val windows = listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        val link = windows.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Emma's fundraiser" } }
        // Runs the link node's own click action; it fails if that node has no OnClick.
        link.config[SemanticsActions.OnClick].action!!.invoke()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/emma", opened.dataString)
    }

    @Test
    fun shareResultOfAnUnknownParticipantSharesNothing() {
        // No participant result has id 9999, so the share screen has nothing to share.
        val main = openAt(R.id.shareResultFragment, bundleOf("resultId" to 9999L))
        main.findViewById<View>(R.id.shareButton).performClick()
        main.findViewById<View>(R.id.shareToStoryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Neither share button started any activity.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun unitsScreenSavesTheTappedUnitAndMovesItsCheck() {
        // Signing in first puts the signed-in profile's rows, Units among them, into the settings
        // list.
        signIn()
        val main = openAt(R.id.settingsFragment)
        // The Units row is near the end of the settings list (the signed-in profile's): scroll to it once the list is filled.
        await { (main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        // A RecyclerView creates only the rows near what is on screen. Scrolling to the last
        // position brings the Units row into being so `tapText` can find it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        tapText(main, "Units")
        assertEquals(R.id.settingsUnitsFragment, main.navController.currentDestination?.id)
        awaitText(main, "Distance", "Speed", "Temperature")
        tapText(main, "Miles")
        // Gives the unit change a second of looper time to be saved and the list to redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The check moves to the tapped unit of its section.
        fun checkOf(text: String): View {
            // Walks the activity window breadth-first, one level of children at a time; `ifEmpty {
            // null }` ends the sequence after the deepest level. The row is the parent of the
            // first TextView with that exact text.
            val row = generateSequence(listOf(main.window.decorView)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                .flatten().first { (it as? TextView)?.text?.toString() == text }.parent as View
            return row.findViewById(R.id.check)
        }
        assertEquals(View.VISIBLE, checkOf("Miles").visibility)
        assertEquals(View.GONE, checkOf("Kilometers").visibility)
        // Scrolls the unit list further, so that the Fahrenheit row is created before it is
        // tapped.
        main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.unitRecycler).scrollToPosition(2)
        tapText(main, "Fahrenheit")
        // The distance unit saved earlier stays Miles after the temperature unit is changed.
        assertEquals(UnitDistance.MILES, UnitSettings.distanceUnit())
        // The weather shows its temperatures in the chosen unit: 20 ºC is 68 ºF.
        assertEquals("68\u00ba", formatTemperature(20.0))
        // The close button (ActionClickListener kind 3) goes back to the settings.
        main.findViewById<View>(R.id.closeButton).performClick()
        // The Close button leads back to the settings screen.
        assertEquals(R.id.settingsFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun compareButtonOfAParticipantWithPlusOpensTheCompareScreen() {
        val row = server.rows("participants").first { it["id"].toString().startsWith("1005") }
        // This participant gets `tracx_plus`, which shows the compare button; the finally block
        // removes the key again.
        row["tracx_plus"] = true
        try {
            val main = openDetail(1005)
            tapText(main, "Compare with me")
            assertEquals(R.id.compareFragment, main.navController.currentDestination?.id)
            // The compare screen receives the same participant id as the detail sheet.
            assertEquals(1005L, main.navController.currentBackStackEntry?.arguments?.getLong("participantId"))
        } finally {
            row.remove("tracx_plus")
        }
    }

    /**
     * The last fragment of the nav host's child manager is taken to be the current destination's
     * fragment.
     */
    private fun current(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /** From the detail sheet of a private participant not yet followed, Follow opens its pin code screen, where [pin] is typed. */
    private fun followWithPin(participantId: Long, name: String, pin: String): MainActivity {
        // Follow on a private participant should lead to the pin screen instead of following at
        // once.
        val main = openDetail(participantId)
        awaitText(main, name, "Follow")
        ShadowDialog.getShownDialogs().last().findViewById<View>(R.id.btnFollow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.followPinCodeFragment, main.navController.currentDestination?.id)
        // The pin keys are found by tag "digit" plus the character, so "1234" clicks `digit1`,
        // `digit2`, `digit3` and `digit4` in that order.
        val keys = current(main).requireView().findViewById<ViewGroup>(R.id.keys)
        pin.forEach { keys.findViewWithTag<View>("digit$it").performClick() }
        return main
    }

    @Test
    fun rightPinFollowsThePrivateParticipantAndOpensItsDetail() {
        val main = followWithPin(1003, "Sofia Rossi", "1234")
        val shown = awaitText(main, "Sofia Rossi", "Unfollow")
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
        assertTrue(shown.toString(), "Unfollow" in shown)
    }

    @Test
    fun wrongPinIsRefusedAndTheCodeStartsOver() {
        val main = followWithPin(1007, "Mila Peeters", "9999")
        // The server refuses it: the screen shakes (its animation is set, or has already run), and the code starts over.
        val fragment = current(main) as FollowPinCodeFragment
        val screen = fragment.requireView()
        // Either check is accepted: the animation may still be set on the view, or it may already
        // have run, which `hasStarted` shows.
        await { screen.animation != null || fragment.shakeAnimation!!.hasStarted() }
        assertTrue("the screen shakes", screen.animation != null || fragment.shakeAnimation!!.hasStarted())
        // A disabled delete key means no digits are entered, which shows the code has been
        // cleared.
        assertFalse("the code starts over", screen.findViewById<View>(R.id.delete).isEnabled)
        assertEquals(R.id.followPinCodeFragment, main.navController.currentDestination?.id)
        // The wrong pin must leave the row not followed, whether the key is missing or false.
        assertTrue(server.rows("participants").first { it["id"].toString().startsWith("1007") }["is_following"] != true)
    }

    @Test
    fun rankingTabOpenedFirstShowsTheChosenRacesRankedParticipantsFromTheServer() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // Opens the ranking tab from the bottom navigation and lets it lay out before the race
        // button is used.
        main.findViewById<View>(R.id.ranking_list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.season_toolbar_button).performClick()
        // "Half Marathon" is tapped in the race picker. Only that race's ranked participants
        // should then show, and the other race's entrant should not.
        tapText(main, "Half Marathon")
        val shown = awaitText(main, "Lucas Martin", "Emma Schmidt")
        assertTrue(shown.toString(), shown.containsAll(listOf("Lucas Martin", "Emma Schmidt")))
        assertFalse(shown.toString(), "Jan Bakker" in shown)
    }

    @Test
    fun rankingSearchListsTheRankedParticipantsMatchingNameOrNumber() {
        val main = openAt(R.id.searchRankingFragment, bundleOf("eventId" to 1L))
        // The search text goes straight into the EditText, so each `setText` triggers the search
        // without a keyboard.
        val name = current(main).requireView().findViewById<EditText>(R.id.name)

        // Noah Jansen has not started: he holds no position, so the ranking has no match.
        // Everyone ranked shows first; Noah Jansen has not started: he holds no position, so the ranking has no match.
        await { "Jan Bakker" in shown(main) }
        name.setText("Jansen")
        await { "Jan Bakker" !in shown(main) }
        assertFalse(shown(main).toString(), "Jan Bakker" in shown(main) || "Noah Jansen" in shown(main))

        // "20" matches by start number rather than by name.
        name.setText("20")
        await { "Lucas Martin" in shown(main) }
        // Filtering to the four known names compares only their order, so any other texts on the
        // screen are ignored.
        assertEquals(listOf("Lucas Martin", "Emma Schmidt"), shown(main).filter { it in setOf("Lucas Martin", "Emma Schmidt", "Jan Bakker", "Anna de Vries") })
        tapText(main, "Lucas Martin")
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
        assertEquals(1004L, main.navController.currentBackStackEntry?.arguments?.getLong("participantId"))
    }

    @Test
    fun rankingSearchRowsFollowAndShareTheParticipant() {
        val main = openAt(R.id.searchRankingFragment, bundleOf("eventId" to 1L))
        current(main).requireView().findViewById<EditText>(R.id.name).setText("Emma")
        await { "Emma Schmidt" in shown(main) && "Lucas Martin" !in shown(main) }
        // With no item animator, a changed row is not animated, so `getChildAt(0)` keeps returning
        // the row that is on screen.
        val list = current(main).requireView().findViewById<RecyclerView>(R.id.list).apply { itemAnimator = null }
        fun row() = list.getChildAt(0)
        fun following() = server.rows("participants").first { it["id"].toString().startsWith("1005") }["is_following"] == true
        // Emma Schmidt is not followed: the favourite button follows her, and the row shows it.
        assertEquals(0.4f, row().findViewById<View>(R.id.notify_button).alpha)
        row().findViewById<View>(R.id.favourite_button).performClick()
        await { row().findViewById<View>(R.id.notify_button).alpha == 1f }
        assertTrue(following())
        assertEquals(1f, row().findViewById<View>(R.id.notify_button).alpha)
        row().findViewById<View>(R.id.share_button).performClick()
        val sent = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The share intent carries the participant's id as a Long extra.
        assertEquals(1005L, sent.getLongExtra("participant_id", 0))
    }

    /** Taps the Compose row that shows [text] (its click action). */
    private fun tapRow(main: MainActivity, text: String) {
        awaitText(main, text)
        // Unlike the text helpers, this searches only the activity window, not the dialogs.
        fun roots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        val node = roots(main.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Reading `config[OnClick]` fails if the node holding the text has no click action of its
        // own.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun findParticipantsListsTheRacesParticipantsWithStatusAndProgressAndOpensOne() {
        val main = openAt(R.id.findParticipantsFragment)
        // Anna de Vries (live race, GPS on): her race, the status line of distance and time, the race distance.
        val shown = awaitText(main, "Anna de Vries", "Jan Bakker")
        // This relies on depth-first collection order: the texts between the two names belong to
        // the first participant's row.
        val row = shown.subList(shown.indexOf("Anna de Vries"), shown.indexOf("Jan Bakker"))
        // A status line ending in " · 00:00:00" holds the distance and the elapsed time.
        assertTrue(row.toString(), "Marathon" in row && "42.1 km" in row && row.any { it.endsWith(" · 00:00:00") })
        tapRow(main, "Anna de Vries")
        await { main.navController.currentDestination?.id == R.id.participantDetailBottomSheetFragment }
        assertEquals(1001L, main.navController.currentBackStackEntry?.arguments?.getLong("participantId"))
    }

    @Test
    fun searchParticipantsFindsByNameOrShowsTheEmptyRow() {
        val main = openAt(R.id.searchParticipantsFragment)
        val query = current(main).requireView().findViewById<EditText>(R.id.query)
        query.setText("Nobody")
        // The query runs on the keyboard's search action, so the action is sent after each
        // `setText`.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // No match: the list's empty row.
        assertTrue(awaitText(main, "No participants found.").toString(), "No participants found." in shown(main))
        query.setText("Rossi")
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // A paused participant's status line says so.
        val shown = awaitText(main, "Sofia Rossi", "Paused")
        assertFalse(shown.toString(), "No participants found." in shown)
        tapRow(main, "Sofia Rossi")
        await { main.navController.currentDestination?.id == R.id.participantDetailBottomSheetFragment }
        assertEquals(1003L, main.navController.currentBackStackEntry?.arguments?.getLong("participantId"))
    }
}

/**
 * Under Robolectric, Compose takes a graphics layer's image on a software canvas, which can't draw
 * the layer's RenderNode: here it draws nothing, so the image is blank but has the card's size.
 */
@Implements(Canvas::class)
class RenderNodeCanvasShadow : ShadowLegacyCanvas() {
    @Implementation
    fun drawRenderNode(@Suppress("UNUSED_PARAMETER") node: RenderNode) = Unit
}
