/*
 * Robolectric tests of the profile area and the screens around it, each started from the launcher
 * with event 1 selected. Most sign in first through the server's login call and open the profile
 * tab, while the search, onboarding, features and scan tests run signed out. Text is read from the
 * activity window plus every showing dialog, so bottom sheets and alerts count as on screen.
 * awaitText both waits for texts and returns everything shown for further checks. Tests that link
 * numbers, change passwords or remove followers change the server's rows and restore them in
 * finally blocks.
 */
package nu.veldezo.event_core.feature.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.LauncherTest
import app.settings.SettingsAdapter
import app.ui.chips.IconSwitchItem
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import app.profile.ProfileToStartNumberDirections
import backup.BackupPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.sportid.data.model.UserToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.EventPreferences
import app.profile.EmailResultCallback
import server.StandInServer
import app.scan.ScanResultCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import org.robolectric.shadows.ShadowToast

/**
 * The profile's screens as the running app opens them (SplashActivity, then MainActivity with
 * event 1 chosen), filled from the stand-in server; most with anna@example.org signed in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensStartTest : LauncherTest() {
    /** The activity's window and the sheets and dialogs open above it. */
    private fun windows(main: MainActivity): List<View> =
        listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * Waits until every given text appears somewhere across the windows, then collects again and
     * returns the full list. Callers can then assert on texts they did not await themselves.
     */
    private fun awaitText(main: MainActivity, vararg text: String): List<String> {
        await { windows(main).flatMap(::texts).containsAll(text.toList()) }
        return windows(main).flatMap(::texts)
    }

    /**
     * Sends a JSON POST to the server path and returns the body as a string; used for login and
     * for registration.
     */
    private fun post(path: String, json: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url + path).post(json.toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }

    /** Signs Anna in through the stand-in's login call and stores the token where the app keeps it. */
    private fun startSignedIn(): MainActivity {
        // Event and token are stored before the launcher runs, so MainActivity starts signed in.
        EventPreferences.selectEvent(1)
        val moshi = BackupPreferences.moshi
        // Throws through the non-null assertions if the login answer has no token.
        val token = moshi.adapter(UserToken::class.java).fromJson(post("v2/auth/login", """{"email":"anna@example.org","password":"secret123"}"""))!!.token!!
        // The token is serialized with an adapter for its runtime class and committed
        // synchronously before the launch.
        BackupPreferences.defaultPreferences.edit().putString("token", moshi.adapter(token.javaClass).toJson(token)).commit()
        return startFromLauncher()
    }

    /** Picks the profile tab; it loads the profile, which the app then keeps. */
    private fun openProfileTab(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        // Both values must arrive, because the tests below read the profile and the onboarding
        // part.
        await { main.viewModel.profile.value != null && main.viewModel.onboardingPart.value != null }
    }

    /**
     * The last fragment of the nav host's child manager is treated as the screen on top, sheets
     * and dialogs included.
     */
    private fun current(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    @Test
    fun profileTabLoadsTheProfileAndAsksForTheNextOnboardingPart() {
        val main = startSignedIn()
        openProfileTab(main)

        assertEquals(R.id.profile, main.navController.currentDestination?.id)
        assertEquals("Anna", main.viewModel.profile.value?.firstName)
        // A signed-in account with a loaded profile is expected to be asked for the Second part.
        assertEquals(OnboardingPart.Second, main.viewModel.onboardingPart.value)
    }

    @Test
    fun profileQrSheetShowsTheSignedInProfile() {
        val main = startSignedIn()
        openProfileTab(main)
        main.navController.navigate(R.id.action_profile_to_profileQrBottomSheetFragment)

        // Waits for the name, then checks the rest of the sheet in the same collected list.
        val shown = awaitText(main, "Anna de Vries")
        assertTrue(shown.toString(), shown.containsAll(listOf("This is your QR code", "AD", "Public profile")))
    }

    @Test
    fun connectingAFinishedParticipantsNumberOpensTheRaceFinishOnce() {
        val main = startSignedIn()
        openProfileTab(main)
        fun connect(number: String) {
            // The helper opens the sheet and waits for its title. It types into the most recently
            // shown window, which is the sheet, confirms, and waits until the sheet's destination
            // has been left.
            main.navController.navigate(ProfileToStartNumberDirections())
            awaitText(main, "Connect your start number")
            val sheet = windows(main).last()
            sheet.findViewById<EditText>(R.id.editText).setText(number)
            sheet.findViewById<View>(R.id.confirmButton).performClick()
            await { main.navController.currentDestination?.id != R.id.profileStartNumberBottomSheetFragment }
        }
        try {
            // Number 201 links a finished participant, so connecting it is expected to open the
            // race finish dialog on top.
            connect("201")
            val shown = awaitText(main, "Lucas Martin")
            assertEquals(R.id.raceFinishDialogFragment, main.navController.currentDestination?.id)
            assertTrue(shown.toString(), "You finished the Half Marathon. Well done!" in shown)
            // Closing the dialog must return to the profile before the next connect.
            windows(main).last().findViewById<View>(R.id.closeButton).performClick()
            await { main.navController.currentDestination?.id == R.id.profile }

            // Anna's own number, then Lucas's again: no second race finish.
            connect("101")
            connect("201")
            // The own participant id is expected to stay 1004, the id that number 101 links to in
            // the disconnect test below.
            await { main.viewModel.ownParticipant.value?.id == 1004L }
            // An absent dialog cannot be awaited, so the looper is idled fifty times with 10 ms
            // sleeps, about half a second, before the negative checks.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(1004L, main.viewModel.ownParticipant.value?.id)
            assertEquals(R.id.profile, main.navController.currentDestination?.id)
            assertFalse("Lucas Martin" in windows(main).flatMap(::texts))
        } finally {
            // Unlinks every profile row so later tests start with no number.
            server.rows("profiles").forEach { it.remove("participant") }
        }
    }

    @Test
    fun disconnectingTheStartNumberAsksFirstThenUnlinksTheProfile() {
        val main = startSignedIn()
        openProfileTab(main)
        try {
            main.navController.navigate(ProfileToStartNumberDirections())
            awaitText(main, "Connect your start number")
            windows(main).last().findViewById<EditText>(R.id.editText).setText("101")
            windows(main).last().findViewById<View>(R.id.confirmButton).performClick()
            // Waits for both the view model and the navigation, since the link and the return to
            // the profile can finish in either order.
            await { main.viewModel.ownParticipant.value?.id == 1004L && main.navController.currentDestination?.id == R.id.profile }

            main.navController.navigate(ProfileToStartNumberDirections())
            // The sheet shows the own profile and the number it is linked by (UiChangeObserver 8).
            assertTrue(awaitText(main, "Disconnect start number", "Anna de Vries").contains("Anna de Vries"))
            // The reopened sheet prefills the linked number.
            assertEquals("101", windows(main).last().findViewById<EditText>(R.id.editText).text.toString())
            windows(main).last().findViewById<View>(R.id.disconnectButton).performClick()
            awaitText(main, "Disconnect your start number?")
            // android.R.id.button1 is the alert dialog's positive button, which confirms the
            // disconnect.
            windows(main).last().findViewById<View>(android.R.id.button1).performClick()
            await { main.viewModel.ownParticipant.value == null && main.navController.currentDestination?.id == R.id.profile }
            // The server must no longer have any linked profile row for event 1.
            assertTrue(server.rows("profiles").none { it["event_id"] == 1.0 && it["participant"] != null })
        } finally {
            server.rows("profiles").forEach { it.remove("participant") }
        }
    }

    @Test
    fun followingShowsTheFollowedParticipants() {
        val main = startSignedIn()
        openProfileTab(main)
        main.navController.navigate(R.id.action_profile_to_favoritesFragment)

        val shown = awaitText(main, "Lucas Martin", "Half Marathon · Amstel City Marathon")
        assertTrue(shown.toString(), shown.containsAll(listOf("Following", "Anna de Vries", "Half Marathon · Amstel City Marathon")))
        // A participant who is not followed must not be listed.
        assertFalse(shown.toString(), "Jan Bakker" in shown)
    }

    @Test
    fun followersListsAllPagesOfFollowers() {
        val main = startSignedIn()
        openProfileTab(main)
        main.navController.navigate(R.id.action_profile_to_followersFragment)

        // Two a page: the third comes with the next page.
        val shown = awaitText(main, "Emma Schmidt")
        // Filtering the shown texts keeps their order. This checks that the third follower was
        // loaded from the next page and that it comes after the first two.
        assertEquals(listOf("Jan Bakker", "Sofia Rossi", "Emma Schmidt"), shown.filter { it in setOf("Jan Bakker", "Sofia Rossi", "Emma Schmidt") })
        // Pull to refresh (DispatchListener's followers case) loads the list again: a follower gone
        // on the server is gone here too.
        val followers = server.rows("followers")
        // Removing the row from the server's list lets the refresh show whether the list really
        // reloads.
        val emma = followers.first { it["full_name"] == "Emma Schmidt" }
        followers.remove(emma)
        try {
            val refresh = current(main).requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            // The listener is read by reflection from SwipeRefreshLayout's private mListener field
            // and called directly, instead of performing a swipe gesture. A library version that
            // renames the field breaks this line.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            await { "Emma Schmidt" !in windows(main).flatMap(::texts) }
            assertTrue("Sofia Rossi" in awaitText(main, "Sofia Rossi"))
        } finally {
            // Puts the follower back even if the refresh checks fail.
            followers.add(emma)
        }
        // The close button (app.bridge.ClickDispatcher kind 16) goes back to the profile tab.
        current(main).requireView().findViewById<View>(R.id.btnClose).performClick()
        // Checked without waiting, so the close click must navigate at once.
        assertEquals(R.id.profile, main.navController.currentDestination?.id)
    }

    @Test
    fun profileTabsBindingFollowsItsNewViewAfterTheScreenAboveItCloses() {
        // util.viewBinding is delegate.FragmentDelegate: the binding is dropped with the view
        // (ViewLifecycleObserver, FragmentCallbackAdapter kind 8) and bound again to the next one.
        val main = startSignedIn()
        openProfileTab(main)
        val profile = current(main) as ProfileFragment
        // While the tab is shown, the binding's root is its own view.
        val first = profile.binding.root
        assertSame(profile.requireView(), first)
        main.navController.navigate(R.id.action_profile_to_followersFragment)
        awaitText(main, "Emma Schmidt")
        // Without a view there is nothing to bind.
        assertThrows(IllegalStateException::class.java) { profile.binding }
        main.navController.popBackStack()
        // A new view object is made when the tab comes back, so the wait checks identity, not just
        // presence.
        await { profile.view != null && profile.view !== first }
        // The binding now returns the new view's root, not the first one.
        assertSame(profile.requireView(), profile.binding.root)
    }

    @Test
    fun followedParticipantOpensItsDetailSheet() {
        val main = startSignedIn()
        openProfileTab(main)
        main.navController.navigate(R.id.action_profile_to_favoritesFragment)
        awaitText(main, "Lucas Martin")
        val list = current(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Clicks the second laid-out row of the list.
        list.getChildAt(1).performClick()

        val shown = awaitText(main, "Close")
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
        // The detail destination receives the participant id as a long argument.
        assertEquals(1004L, main.navController.currentBackStackEntry?.arguments?.getLong("participantId"))
        assertTrue(shown.toString(), "Close" in shown)
    }

    @Test
    fun searchParticipantsFindsByName() {
        EventPreferences.selectEvent(1)
        // Runs signed out, since searching participants needs only the selected event.
        val main = startFromLauncher()
        main.navController.navigate(R.id.searchParticipantsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val query = current(main).requireView().findViewById<EditText>(R.id.query)
        query.setText("Rossi")
        // The editor action is sent as the keyboard's search key would send it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // The rows are Compose (app.ui.participants.ParticipantListAdapter), drawn on frames.
        await {
            // Each poll pushes pending Compose snapshot changes and advances the looper by one 16
            // ms frame, so the rows get composed; textsWithCompose reads composed text as well as
            // views.
            Snapshot.sendApplyNotifications(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            "Sofia Rossi" in windows(main).flatMap(::textsWithCompose)
        }
        val shown = windows(main).flatMap(::textsWithCompose)
        assertTrue(shown.toString(), "Sofia Rossi" in shown)
        assertFalse(shown.toString(), "Jan Bakker" in shown)
    }

    @Test
    fun onboardingRoleOffersTheThreeRoles() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.onboardingRoleFragment)

        val shown = awaitText(main, "Organizer")
        assertTrue(shown.toString(), shown.containsAll(listOf("Rider", "Supporter", "Organizer", "Next")))
        // Next stays disabled until a role is chosen.
        assertFalse(current(main).requireView().findViewById<View>(R.id.btnNext).isEnabled)
    }

    @Test
    fun onboardingCreateProfileSignUpOpensTheProfile() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.onboardingCreateProfileFragment)
        awaitText(main, "Sign up")
        current(main).requireView().findViewById<View>(R.id.buttonSignUp).performClick()
        // One idle is enough, because the navigation is checked right after without waiting.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.profile, main.navController.currentDestination?.id)
    }

    @Test
    fun onboardingAnonymousNameEnablesNextOnceANameIsTyped() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // The fragment reads its onboarding part from the "onboarding" argument, given here as a
        // string.
        main.navController.navigate(R.id.onboardingAnonymousNameFragment, Bundle().apply { putString("onboarding", "Second") })
        awaitText(main, "Next")
        val view = current(main).requireView()
        assertFalse(view.findViewById<View>(R.id.next).isEnabled)
        view.findViewById<ViewGroup>(R.id.firstName).editText().setText("Anna")
        shadowOf(Looper.getMainLooper()).idle()

        // Typing a first name is enough to enable Next.
        assertTrue(view.findViewById<View>(R.id.next).isEnabled)
    }

    /** The text field inside an input component. */
    private fun ViewGroup.editText(): EditText {
        // Children are searched in order, descending into nested groups.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is EditText) return child
            // runCatching swallows the NoSuchElementException from a group without a text field,
            // so the search goes on with the next sibling. The return inside is non-local and
            // leaves this function with the found field.
            if (child is ViewGroup) runCatching { return child.editText() }
        }
        // Reached only when no child at any depth holds an EditText.
        throw NoSuchElementException()
    }

    @Test
    fun settingsFeaturesTicksTheEventsFeatures() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.settingsFeaturesFragment)

        val shown = awaitText(main, "LiveTracking")
        assertTrue(shown.toString(), shown.containsAll(listOf("Features", "LiveTracking", "Rankings", "GPS tracking")))
        // Ticked: the features the selected event switches on (rankings and profile in the data).
        val rows = main.findViewById<RecyclerView>(R.id.rvFeatures)
        // Only rows currently laid out are checked, and a row counts as ticked when its check mark
        // is shown.
        val ticked = (0 until rows.childCount).map { rows.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.check).isShown }.flatMap { texts(it) }
        // Samples one feature of each kind: rankings must be ticked and live tracking not.
        assertTrue(ticked.toString(), "Rankings" in ticked && "LiveTracking" !in ticked)
    }

    @Test
    fun settingsRoleShowsTheEventAndTheRoles() {
        val main = startSignedIn()
        main.navController.navigate(R.id.settingsEditProfileRoleFragment)

        // The role screen is opened straight from the start, without the profile tab; the wait is
        // on the event's name.
        val shown = awaitText(main, "Amstel City Marathon")
        assertTrue(shown.toString(), shown.containsAll(listOf("Rider", "Supporter", "Organizer", "Save")))
    }

    @Test
    fun settingsPasswordSavesAndCloses() {
        val main = startSignedIn()
        openProfileTab(main)
        main.navController.navigate(R.id.settingsEditProfilePasswordFragment)
        awaitText(main, "Change password")
        val view = current(main).requireView()
        // This form's fields have different ids from the form in the forms test, and both
        // passwords are valid, so submitting saves.
        view.findViewById<ViewGroup>(R.id.tilPassword).editText().setText("secret123")
        view.findViewById<ViewGroup>(R.id.tilNewPassword).editText().setText("secret456")
        view.findViewById<View>(R.id.btnSubmit).performClick()

        // Read before the try so the finally block can restore the password even if the navigation
        // never happens.
        val anna = server.rows("users").first { it["email"] == "anna@example.org" }
        try {
            await { main.navController.currentDestination?.id == R.id.profile }
            assertEquals(R.id.profile, main.navController.currentDestination?.id)
            assertEquals("secret456", anna["password"])
        } finally {
            // Restored so later sign-ins with the original password keep working.
            anna["password"] = "secret123"
        }
    }

    @Test
    fun settingsNewsletterSwitchSavesAndPrivateAccountAsksForAPinFirst() {
        val main = startSignedIn()
        main.navController.navigate(R.id.settingsFragment)
        awaitText(main, "Newsletter", "Private account")
        val rows = current(main).requireView().findViewById<RecyclerView>(R.id.list)
        fun switchOf(setting: SettingsSwitchAction): View {
            // Finds the adapter position of the switch item for the setting, scrolls to it and
            // waits until a view holder is bound there, since off-screen positions have no view.
            // The switch is then taken from that holder's item view.
            val position = (rows.adapter as SettingsAdapter).currentList.indexOfFirst { it is IconSwitchItem && it.setting == setting }
            rows.scrollToPosition(position)
            await { rows.findViewHolderForAdapterPosition(position) != null }
            return rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.switchView)
        }
        fun anna() = server.rows("profiles").first { it["event_id"] == 1.0 }

        // The newsletter switch (MultiCaseFunction kind 10) subscribes at once.
        switchOf(SettingsSwitchAction.MailingList).performClick()
        // The newsletter flag lands in the profile's event_settings map on the server.
        await { (anna()["event_settings"] as Map<*, *>)["newsletter_subscribed"] == true }
        // Turning the private account on only opens the pin code screen; nothing is saved yet.
        switchOf(SettingsSwitchAction.PrivateAccount).performClick()
        await { main.navController.currentDestination?.id == R.id.settingsPinCodeFragment }
        assertEquals(R.id.settingsPinCodeFragment, main.navController.currentDestination?.id)
        // Passes when is_private is false or missing, because only the pin screen opened.
        assertFalse(anna()["is_private"] == true)
    }

    @Test
    fun scanQrExplainsWhyItNeedsTheCamera() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // The scanner is reached from the favorites destination, so that is navigated to first.
        main.navController.navigate(R.id.favoritesFragment)
        main.navController.navigate(R.id.action_favoritesFragment_to_scanQrFragment)
        // The first time the system is asked for the camera; once asked, the scanner explains why.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the last permission request; the first visit must ask for the camera
        // only.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList())
        // Going up and coming back makes a second visit, after which the screen shows the
        // explanation instead of asking again.
        main.navController.navigateUp()
        main.navController.navigate(R.id.action_favoritesFragment_to_scanQrFragment)

        val shown = awaitText(main, "Camera access")
        assertTrue(shown.toString(), "The camera is needed to scan a participant's QR code." in shown)
    }

    @Test
    fun scanQrOfACodeThatNamesNoParticipantShowsTheInvalidCodeError() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        main.navController.navigate(R.id.favoritesFragment)
        main.navController.navigate(R.id.action_favoritesFragment_to_scanQrFragment)
        // Waits for the scanner fragment, since the callback below is built around it. The result
        // then wraps a QR code whose text is not a participant code, with null raw bytes and
        // points.
        await { current(main) is ScanQrFragment }
        // A scanned code that is no participant code: UiChangeObserver kind 9 reports the message.
        ScanResultCallback(current(main) as ScanQrFragment)
            .barcodeResult(BarcodeResult(Result("not a participant", null, null, BarcodeFormat.QR_CODE), null))
        // Waits for any toast, then compares its text to the invalid code string resource.
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.qr_scan_error_invalid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun registeringOpensEmailValidationForTheNewAddress() {
        val main = startSignedIn()
        openProfileTab(main)
        // Registers the new account directly on the server before the app learns about it.
        post("v2/auth/register", """{"email":"new.runner@example.org","password":"secret789","first_name":"New","last_name":"Runner"}""")
        // The registration flow hands its address back to the profile, which opens the validation.
        EmailResultCallback(0, current(main) as ProfileFragment)
            .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("extra_email", "new.runner@example.org")))

        // The callback with request code 0 hands RESULT_OK and the new address to the profile
        // fragment, which should then show the validation text naming that address.
        val shown = awaitText(main, "new.runner@example.org")
        assertTrue(shown.toString(), "Confirm your email address: open the mail we sent to" in shown)
        // Waits until a verification mail count exists on any user row, then expects exactly one
        // for the new account, stored as a Long.
        await { server.rows("users").any { it["verification_mails"] != null } }
        assertEquals(1L, server.rows("users").first { it["email"] == "new.runner@example.org" }["verification_mails"])
    }
}
