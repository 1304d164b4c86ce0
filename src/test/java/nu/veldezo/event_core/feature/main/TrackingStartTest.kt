package nu.veldezo.event_core.feature.main

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.LauncherTest
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import com.google.android.gms.maps.SupportMapFragment
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.feature.route.RouteMapFragment
import app.model.GpsActive
import app.model.GpsInactive
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import app.sync.GpsSessionSource
import app.ui.chips.GpsSessionEvent
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.gps_tracking.LastGpsPassing
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import prefs.EventPreferences
import backup.BackupPreferences

/**
 * The live tracking map and the GPS self-tracking it starts, as the running app reaches them from
 * the selected event's timeline, on the stand-in server's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TrackingStartTest : LauncherTest() {
    private fun roots(main: MainActivity): List<View> =
        listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /** Shown texts: TextViews and Compose text nodes. */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): MutableList<String> {
        if (!v.isShown) return out
        (v as? TextView)?.text?.let { out += it.toString() }
        if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { texts(v.getChildAt(it), out) }
        return out
    }

    private fun texts(main: MainActivity) = roots(main).flatMap { texts(it) }

    /**
     * The map moves each runner's marker along the route, one animator per segment, for as long as
     * the race lasts: frames never stop coming, so a looper idled to completion never returns.
     * Frames come only as the test advances the clock (one per idle below).
     */
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    private fun idle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }

    private fun await(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) idle()
        return done()
    }

    private fun awaitText(main: MainActivity, vararg text: String): List<String> {
        await { texts(main).containsAll(text.toList()) }
        return texts(main)
    }

    private fun mapOrNull(main: MainActivity) =
        main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<TrackingMapFragment>()?.firstOrNull()

    private fun map(main: MainActivity) = mapOrNull(main)!!

    /** Taps the shown TextView with text (a row of a sheet). */
    private fun tap(main: MainActivity, text: String) {
        awaitText(main, text)
        fun find(v: View): View? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val view = roots(main).reversed().firstNotNullOf { find(it) }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        idle()
    }

    /** Clicks the Compose node that shows text (a row of a Compose sheet). */
    private fun clickNode(main: MainActivity, text: String) {
        awaitText(main, text)
        fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
            else -> emptyList()
        }
        val node = roots(main).reversed().flatMap { composeRoots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        idle()
    }

    private var main: MainActivity? = null

    private fun startInEvent(): MainActivity {
        EventPreferences.selectEvent(1)
        return startFromLauncher().also { main = it }
    }

    /**
     * Compose's main dispatcher is one for the whole JVM and posts a message only when none of its
     * own is pending. The looper is cleared between tests, so a dispatch still pending at a test's
     * end (the map's Compose content keeps dispatching, also on LauncherTest's clearing of the
     * event) would leave every later test's Compose screens without recomposition. The map is left
     * and the looper run before the test ends.
     */
    @After
    fun leaveTheMap() {
        main?.navController?.popBackStack(R.id.tracking_map, true)
        repeat(20) { idle() }
    }

    /** Links the signed-in user's event profile to the participant wearing number, as connecting a start number does. */
    private fun linkProfile(number: String) {
        val request = Request.Builder().url(server.url + "v1/profile?event_id=1").header("Authorization", "Bearer ${BackupPreferences.currentToken()!!.token}")
            .patch("""{"start_number":"$number"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    private fun location(granted: Boolean) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (granted) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /** The map of Noah (301, before the start of the running 10K), whom the signed-in profile is linked to. */
    private fun openOwnMap(): MainActivity {
        signIn()
        linkProfile("301")
        val main = startInEvent()
        // The profile tab loads the profile (now linked to Noah), which the app then keeps.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        assertTrue(await { main.viewModel.ownParticipant.value?.id == 1006L })
        main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply {
            putLong("participantId", 1006L)
            putLong("raceId", 13L)
        })
        await { mapOrNull(main)?.view?.findViewById<View>(R.id.gpsButton)?.visibility == View.VISIBLE }
        return main
    }

    @Test
    fun followLiveOpensTheTrackingMapOfTheFollowedRunners() {
        val main = startInEvent()
        awaitText(main, "Follow live")
        // The timeline header's "Follow live" (a view, or a Compose node with its click).
        fun click(v: View): Boolean {
            if (!v.isShown) return false
            if (v is TextView && v.text.toString() == "Follow live") {
                generateSequence<View>(v) { it.parent as? View }.first { it.isClickable }.performClick()
                return true
            }
            if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Follow live" } == true
            }?.let { node ->
                generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
                return true
            }
            return v is ViewGroup && (0 until v.childCount).any { click(v.getChildAt(it)) }
        }
        assertTrue(click(main.window.decorView))
        idle()

        assertEquals(R.id.tracking_map, main.navController.currentDestination?.id)
        // Anna's card: the header (ParticipantStatusContent) with her initials in the avatar ring,
        // and the status row with her GPS state while she races with GPS on.
        val shown = awaitText(main, "Anna de Vries", "Marathon", "GPS on", "AD")
        assertTrue(shown.toString(), shown.containsAll(listOf("Anna de Vries", "Marathon", "GPS on", "AD")))
    }

    /** The following list opened from the map before the map has loaded: the gone map calls back nothing. */
    @Test
    fun theMapLeftBeforeItHasLoadedCallsNothingBack() {
        val main = startInEvent()
        main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply { putLong("raceId", 11L) })
        // The main looper's messages one at a time, until the map has asked to hear that it loaded.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        fun standIn() = mapOrNull(main)?.view?.let { map(main).binding.mapContainer.getFragment<SupportMapFragment>().standIn }
        while (standIn()?.recorded("OnMapLoadedCallback") == null && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(1)); Thread.sleep(1) }
            looper.runOneTask()
        }
        assertTrue(standIn()?.recorded("OnMapLoadedCallback") != null)
        map(main).binding.participantButton.performClick()
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.executePendingTransactions()
        assertEquals(R.id.favoritesFragment, main.navController.currentDestination?.id)
        repeat(20) { idle() }
    }

    /** The map shown again after another screen covered it loads its runners anew. */
    @Test
    fun theMapShownAgainLoadsItsRunnersAnew() {
        val anna = server.rows("participants").first { it["last_name"] == "de Vries" }
        try {
            val main = startInEvent()
            main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply { putLong("raceId", 11L) })
            awaitText(main, "Anna de Vries")
            val map = map(main)
            map.parentFragmentManager.beginTransaction().setMaxLifecycle(map, Lifecycle.State.STARTED).commitNow()
            anna["last_name"] = "Smits"
            map.parentFragmentManager.beginTransaction().setMaxLifecycle(map, Lifecycle.State.RESUMED).commitNow()
            assertTrue(awaitText(main, "Anna Smits").toString(), "Anna Smits" in texts(main))
        } finally {
            anna["last_name"] = "de Vries"
        }
    }

    @Test
    fun gpsTrackingStartsAndStopsFromTheMapButtons() {
        try {
            location(granted = true)
            val main = openOwnMap()
            val gps = map(main).trackingViewModel.gpsSource

            map(main).requireView().findViewById<View>(R.id.gpsButton).performClick()
            assertTrue(await { runBlocking { gps.currentSession() }?.state == GpsSessionState.Started })
            assertEquals(1006L, runBlocking { gps.currentSession() }!!.participantId)

            await { map(main).requireView().findViewById<View>(R.id.stopButton).visibility == View.VISIBLE }
            map(main).requireView().findViewById<View>(R.id.stopButton).performClick()
            awaitText(main, "Stop GPS tracking? Your passings so far are kept.")
            ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(android.R.id.button1).performClick()
            assertTrue(await { runBlocking { gps.currentSession() } == null })
        } finally {
            server.rows("profiles").forEach { it.remove("participant") }
        }
    }

    /** The race button reloads the stored session and refreshes its runner: one the server doesn't know shows the network error. */
    @Test
    fun aStoredSessionOfAnUnknownRunnerShowsTheNetworkError() {
        val main = startInEvent()
        main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply { putLong("raceId", 11L) })
        awaitText(main, "Anna de Vries", "Marathon")
        val race = map(main).raceViewModel.race.value!!
        val unknown = GpsSessionEvent(eventId = 1, participantId = 9999, race = race, mode = GpsTrackingService.Type.DISTANCE,
            lastGpsPassing = LastGpsPassing(race.timingLoops.first(), ZonedDateTime.now(), 3.0), state = GpsSessionState.Started)
        runBlocking { map(main).trackingViewModel.gpsSource.session.save(unknown) }

        map(main).binding.raceButton.performClick()
        val shown = awaitText(main, "Oops")
        assertTrue(shown.toString(), "Something went wrong. Check your connection and try again." in shown)
        assertEquals(9999L, map(main).trackingViewModel.gpsSession.value?.participantId)
    }

    private fun routeMap(main: MainActivity): RouteMapFragment {
        fun find() = main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<RouteMapFragment>()?.firstOrNull()
        await { find()?.view != null }
        return find()!!
    }

    /**
     * The route map of a signed-in profile with live tracking on follows the own GPS session
     * (RouteMapProfileCollector): none is inactive, a started one active; signed out it follows none.
     */
    @Test
    fun routeMapFollowsTheOwnGpsSessionWhileTheProfileAllowsTracking() {
        signIn()
        val main = startInEvent()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        assertTrue(await { main.viewModel.profile.value?.eventSettings?.liveTracking == true })
        main.navController.navigate(R.id.route_map, Bundle().apply { putLong("raceId", 11L) })
        val routeMap = routeMap(main)
        assertTrue(await { routeMap.viewModel.gpsStatus.value == GpsInactive })

        // A session of the Marathon, as the GPS button stores it.
        runBlocking { routeMap.viewModel.raceRepository.refreshRaces() }
        assertTrue(await { routeMap.viewModel.race.value != null })

        val race = routeMap.viewModel.race.value!!
        val session = GpsSessionEvent(eventId = 1, participantId = 1006, race = race, mode = GpsTrackingService.Type.DISTANCE,
            lastGpsPassing = LastGpsPassing(race.timingLoops.first(), ZonedDateTime.now(), 3.0), state = GpsSessionState.Started)
        runBlocking { routeMap.viewModel.trackingRepository.session.save(session) }
        assertTrue(await { routeMap.viewModel.gpsStatus.value == GpsActive })
        main.navController.popBackStack(R.id.route_map, true)
    }

    @Test
    fun routeMapSignedOutFollowsNoGpsSession() {
        val main = startInEvent()
        main.navController.navigate(R.id.route_map, Bundle().apply { putLong("raceId", 11L) })
        val routeMap = routeMap(main)
        await { routeMap.viewModel.race.value != null }
        assertNull(routeMap.viewModel.trackerJob)
        assertNull(routeMap.viewModel.gpsStatus.value)
        main.navController.popBackStack(R.id.route_map, true)
    }

    /** Noah's GPS tracking started from the map's button, with the service MainActivity starts, created as the system does. */
    private fun startOwnTracking(): GpsSessionSource {
        val app = ApplicationProvider.getApplicationContext<Application>()
        location(granted = true)
        val main = openOwnMap()
        val gps = map(main).trackingViewModel.gpsSource
        map(main).requireView().findViewById<View>(R.id.gpsButton).performClick()
        assertTrue(await { runBlocking { gps.currentSession() }?.state == GpsSessionState.Started })
        var intent: Intent? = null
        assertTrue(await {
            intent = intent ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == GpsTrackingService::class.java.name }
            intent != null
        })
        Robolectric.buildService(GpsTrackingService::class.java, intent).create().startCommand(0, 1)
        repeat(20) { idle() }
        return gps
    }

    @Test
    fun gpsFixesPastTheFinishSendItsPassingAndEndTheTracking() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try {
            val gps = startOwnTracking()

            // The device's fixes: at Noah's start, then 10.1 km on (the 10K's finish is at 10000 m).
            val manager = shadowOf(app.getSystemService(LocationManager::class.java))
            listOf(52.36, 52.451).forEach { latitude ->
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
                manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    this.latitude = latitude
                    longitude = 4.8852
                    accuracy = 10f
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }

            assertTrue(await { server.rows("passings").any { (it["participant_id"] as Number).toLong() == 1006L && (it["timing_loop_id"] as Number).toLong() == 132L } })
            assertTrue(await { runBlocking { gps.currentSession() } == null })
        } finally {
            server.rows("profiles").forEach { it.remove("participant") }
            server.rows("passings").removeAll { (it["participant_id"] as Number).toLong() == 1006L }
        }
    }

    @Test
    fun gpsTrackingEndsOnceTheRunnersRaceIsOver() {
        val noah = server.rows("participants").first { (it["id"] as Number).toLong() == 1006L }
        try {
            val gps = startOwnTracking()
            noah["state"] = "finished"
            // The map refreshes the race's participants every 30 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            assertTrue(await { runBlocking { gps.currentSession() } == null })
        } finally {
            noah["state"] = "before"
            server.rows("profiles").forEach { it.remove("participant") }
        }
    }

    @Test
    fun refusedLocationPermissionShowsTheRationaleAndStartsNothing() {
        try {
            location(granted = false)
            val main = openOwnMap()
            map(main).requireView().findViewById<View>(R.id.gpsButton).performClick()
            idle()
            // The system's answer to the permission request: refused.
            val requested = shadowOf(main).lastRequestedPermission
            main.onRequestPermissionsResult(requested.requestCode, requested.requestedPermissions,
                IntArray(requested.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

            val shown = awaitText(main, "Location permission")
            assertTrue(shown.toString(), "GPS tracking needs your location to find the timing points you pass." in shown)
            assertNull(runBlocking { map(main).trackingViewModel.gpsSource.currentSession() })
        } finally {
            server.rows("profiles").forEach { it.remove("participant") }
        }
    }

    @Test
    fun raceSelectSheetListsTheRacesAndTheMapShowsThePickedOne() {
        val main = startInEvent()
        main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply { putLong("raceId", 11L) })
        awaitText(main, "Anna de Vries", "Marathon")

        map(main).binding.bottomNavigation.selectedItemId = R.id.race_select
        assertEquals(R.id.raceListBottomSheetFragment, main.navController.currentDestination?.id)
        awaitText(main, "Half Marathon", "10K")
        val races = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        tap(main, "Half Marathon")

        assertTrue(await { map(main).raceViewModel.race.value?.id == 12L })
        // The closed sheet lets go of its adapter (ProfileListMapper kind 20).
        assertEquals(null, races.adapter)
        val shown = awaitText(main, "Lucas Martin", "Half Marathon")
        assertTrue(shown.toString(), shown.containsAll(listOf("Lucas Martin", "Half Marathon")))
        // A finished runner's card: its status row shows the distance and share, no GPS state, and
        // the runner's own finish time (the finish passing's), not the clock's.
        val lucas = shown.drop(shown.indexOf("Lucas Martin")).take(4)
        assertTrue(lucas.toString(), "21.0 km" in lucas && lucas.none { it.startsWith("GPS") })
        val finish = ZonedDateTime.parse("2026-05-10T10:58:44+02:00").withZoneSameInstant(ZoneId.systemDefault())
        assertTrue(lucas.toString(), "Finished " + finish.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)) in lucas)
    }

    @Test
    fun raceDetailSheetListsThePoisByGroupAndOpensAPoisWeather() {
        val main = startInEvent()
        main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply { putLong("raceId", 11L) })
        awaitText(main, "Anna de Vries", "Marathon")

        map(main).binding.bottomNavigation.selectedItemId = R.id.race_detail
        assertEquals(R.id.jalnoRexBottomSheetFragment, main.navController.currentDestination?.id)
        awaitText(main, "refreshment", "medical")
        tap(main, "refreshment")
        val shown = awaitText(main, "Water station")
        assertTrue(shown.toString(), "Water station" in shown && "First aid" !in shown)

        tap(main, "Water station")
        assertEquals(R.id.weatherForecastBottomSheet, main.navController.currentDestination?.id)
    }

    @Test
    fun helicopterViewCirclesTheCameraAroundTheTappedRunner() {
        val main = startInEvent()
        main.navController.navigate(R.id.action_global_tracking_map, Bundle().apply { putLong("raceId", 11L) })
        awaitText(main, "Anna de Vries", "Marathon")
        val standIn = map(main).binding.mapContainer.getFragment<SupportMapFragment>().standIn!!
        assertTrue(await { standIn.markers.any { (it.tag as? Participant)?.id == 1001L } })
        standIn.clickMarker(standIn.markers.first { (it.tag as? Participant)?.id == 1001L })

        map(main).requireView().findViewById<View>(R.id.mapTypeButton).performClick()
        clickNode(main, "Helicopter")
        val bearing = standIn.camera.bearing
        assertTrue(await { standIn.camera.bearing != bearing })
    }
}
