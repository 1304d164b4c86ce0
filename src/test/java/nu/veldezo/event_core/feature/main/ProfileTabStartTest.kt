package nu.veldezo.event_core.feature.main

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.LauncherTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.password.change.ChangePasswordActivity
import nu.veldezo.sportid.register.MaterialRegisterFragment
import nu.veldezo.sportid.register.RegisterActivity
import nu.veldezo.sportid.register.VeldezoRegisterFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import prefs.EventPreferences
import session.SportIdSession
import app.profile.ProfileItem

/**
 * The profile tab's pages as the running app shows them (SplashActivity, then MainActivity with
 * event 1 chosen), filled from the stand-in server: the event page of anna@example.org signed in,
 * the anonymous page without an account, logging out, the newsletter prompt, and the account
 * module's change-password screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTabStartTest : LauncherTest() {
    /** A call to the stand-in, with the session's token while one is signed in (as the app sends it). */
    private fun call(method: String, path: String, json: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url + path).method(method, json.toRequestBody("application/json".toMediaType()))
            .apply { SportIdSession.currentToken()?.let { header("Authorization", "Bearer ${it.token}") } }.build())
            .execute().use { it.body!!.string() }

    private fun start(signedIn: Boolean, inEvent: Boolean = true): MainActivity {
        if (inEvent) EventPreferences.selectEvent(1)
        if (signedIn) signIn()
        return startFromLauncher()
    }

    /** Picks the profile tab and waits for the page the profile calls for. */
    private inline fun <reified P : Fragment> openPage(main: MainActivity): P {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        await { page(main) is P && page(main)?.view != null }
        return page(main) as P
    }

    private fun tab(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.filterIsInstance<ProfileFragment>().lastOrNull()

    private fun page(main: MainActivity) = tab(main)?.childFragmentManager?.findFragmentById(R.id.fragmentContainer)

    @Test
    fun eventPageShowsTheProfilesEventDataAndOpensItsQrCode() {
        val main = start(signedIn = true)
        val page = openPage<EventProfileFragment>(main)
        // Anna's followers (3) and followed participants (2) in event 1; no start number linked yet.
        await { page.binding.followers.text == "3" }
        assertEquals("3", page.binding.followers.text)
        assertEquals("2", page.binding.following.text)
        assertEquals("-", page.binding.startNumber.text)
        assertTrue(texts(page.requireView()).toString(), "Ready for the start?" in texts(page.requireView()))
        assertTrue(page.binding.connectStartNrButton.isShown)
        // The followers count opens the followers.
        page.binding.followersContainer.performClick()
        await { main.navController.currentDestination?.id == R.id.followersFragment }
        assertEquals(R.id.followersFragment, main.navController.currentDestination?.id)
        main.navController.popBackStack()
        await { page(main)?.view != null }

        (page(main) as EventProfileFragment).binding.qrButton.performClick()
        await { main.navController.currentDestination?.id == R.id.profileQrBottomSheetFragment }
        assertEquals(R.id.profileQrBottomSheetFragment, main.navController.currentDestination?.id)
    }

    /** Runs [block] with Anna's event profile in [role]; the role and a linked participant go again after it. */
    private fun asRole(role: String, block: () -> Unit) {
        val anna = server.rows("profiles").first { it["first_name"] == "Anna" }
        @Suppress("UNCHECKED_CAST")
        val settings = anna["event_settings"] as MutableMap<String, Any?>
        settings["role"] = role
        try {
            block()
        } finally {
            settings.remove("role")
            anna.remove("participant")
        }
    }

    @Test
    fun eventPagesActionRowConnectsAStartNumberThenOpensTheOwnParticipant() {
        asRole("PARTICIPANT") {
            val main = start(signedIn = true)
            val page = openPage<EventProfileFragment>(main)
            // A participant without a start number is offered to connect one (UiChangeObserver kind 0).
            await { page.binding.actionTitle.text == "Connect your start number" }
            page.binding.actionContainer.performClick()
            await { main.navController.currentDestination?.id == R.id.profileStartNumberBottomSheetFragment }
            main.navController.popBackStack()

            // Start number 101 linked: the row names its race and opens the own participant (ClickDispatcher kind 0).
            call("PATCH", "v1/profile?event_id=1", """{"start_number":"101"}""")
            tab(main)!!.profileViewModel.checkOnboarding()
            val race = server.rows("races").first { (it["id"] as Number).toLong() == 11L }["name"]
            // The tab puts up the page anew for the changed profile (maybe more than once): wait for the page that shows it.
            var shown: EventProfileFragment? = null
            await {
                shown = (page(main) as? EventProfileFragment)?.takeIf { it.view != null && it.binding.actionTitle.text == race && it.binding.startNumber.text == "101" }
                shown != null
            }
            val linked = shown!!
            assertEquals("101", linked.binding.startNumber.text)
            linked.binding.actionContainer.performClick()
            await { main.navController.currentDestination?.id == R.id.participantDetailBottomSheetFragment }
            assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
            // Each new page fetches the profile again; an equal one puts up no further page, so the tab settles.
            val settled = page(main)
            repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertSame(settled, page(main))
        }
    }

    @Test
    fun eventPageOfASupporterFindsParticipants() {
        asRole("SUPPORTER") {
            val main = start(signedIn = true)
            val page = openPage<EventProfileFragment>(main)
            await { page.binding.actionTitle.text == "Find participants" }
            page.binding.actionContainer.performClick()
            await { main.navController.currentDestination?.id == R.id.findParticipantsFragment }
            assertEquals(R.id.findParticipantsFragment, main.navController.currentDestination?.id)
        }
    }

    /** Taps the Compose node below [v] whose merged texts hold [text]. */
    @Test
    fun eventPageShowsItsQrCardAndTheOwnParticipantsActivityWhichOpensTheTrackingMap() {
        val anna = server.rows("profiles").first { it["first_name"] == "Anna" }
        try {
            val main = start(signedIn = true)
            val page = openPage<EventProfileFragment>(main)
            // The profile's items (EventProfileCallback kind 5): the QR code; its tap shows the QR card (the last kind).
            await { "AMS-501" in textsWithCompose(page.binding.composeContainer) }
            tapCompose(page.binding.composeView, "AMS-501")
            val sheets = { ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { textsWithCompose(it.window!!.decorView) } }
            await { "AMS-501" in sheets() }
            assertTrue(sheets().toString(), "AMS-501" in sheets())
            // Without a linked participant there is no activity; with 101 linked, Anna's own start is it (kind 4).
            // (the profile that the page shows first may be an earlier one: it waits for this test's.)
            await { (page(main) as? EventProfileFragment)?.takeIf { it.view != null }?.binding?.activityRecycler?.isShown == false }
            assertFalse((page(main) as EventProfileFragment).binding.activityRecycler.isShown)
            call("PATCH", "v1/profile?event_id=1", """{"start_number":"101"}""")
            tab(main)!!.profileViewModel.checkOnboarding()
            val activity = { (page(main) as? EventProfileFragment)?.takeIf { it.view != null }?.let { texts(it.binding.activityRecycler) }.orEmpty() }
            await { activity().any { "Anna de Vries" in it } }
            assertTrue(activity().toString(), activity().any { "Anna de Vries" in it })
            // While her race runs the page reads the profile's items from the profile calls: Anna's primary ones in event 1.
            val items = tab(main)!!.profileViewModel.profileItems
            await { !items.value.isNullOrEmpty() }
            assertEquals(listOf("My participation", "Following"), items.value?.map { (it as ProfileItem).title })
            // A tap on the row follows her on the tracking map (kind 1).
            (page(main) as EventProfileFragment).binding.activityRecycler.getChildAt(0).performClick()
            await { main.navController.currentDestination?.id == R.id.tracking_map }
            assertEquals(R.id.tracking_map, main.navController.currentDestination?.id)
        } finally {
            anna.remove("participant")
        }
    }

    @Test
    fun anonymousPageShowsTheTourAndOpensLogInRegistrationAndSettings() {
        val main = start(signedIn = false)
        val page = openPage<AnonymousProfileFragment>(main)
        assertEquals(3, page.binding.pager.adapter?.itemCount)
        assertTrue(texts(page.requireView()).containsAll(listOf("Log in", "Create an account")))

        // Logging in and creating an account open the account module's screens.
        page.binding.login.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        page.binding.createAccountButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RegisterActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        page.binding.settings.performClick()
        await { main.navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, main.navController.currentDestination?.id)
        // Back lands on the tab: its view, built anew, does not act on the settings tap again.
        main.navController.popBackStack()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(R.id.profile, main.navController.currentDestination?.id)
    }

    @Test
    fun materialDesignRegistersThroughTheMaterialFormAndValidatesTheEmail() {
        val main = start(signedIn = false)
        openPage<AnonymousProfileFragment>(main).binding.createAccountButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // The default design puts up the Veldezo form; sportIdFlavor 1 the Material one.
        val veldezo = Robolectric.buildActivity(RegisterActivity::class.java, request).setup().get()
        assertTrue(veldezo.supportFragmentManager.findFragmentById(R.id.content) is VeldezoRegisterFragment)
        veldezo.finish()
        val controller = Robolectric.buildActivity(RegisterActivity::class.java, request)
        controller.get().theme.applyStyle(R.style.SportIdMaterial, true)
        val form = controller.setup().get()
        assertTrue(form.supportFragmentManager.findFragmentById(R.id.content) is MaterialRegisterFragment)
        fun field(id: Int) = form.findViewById<TextInputLayout>(id).editText!!
        fun pick(id: Int, item: Int) {
            field(id).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(item))
        }
        try {
            field(R.id.firstNameInput).setText("New")
            field(R.id.lastNameInput).setText("Runner")
            field(R.id.emailInput).setText("new.material@example.org")
            field(R.id.passwordInput).setText("secret789")
            field(R.id.dateOfBirthInput).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            pick(R.id.genderInput, 1)
            pick(R.id.countryInput, 0)
            form.findViewById<View>(R.id.registerButton).performClick()
            // Without the terms accepted nothing is sent.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Accept the terms to create an account", form.findViewById<CheckBox>(R.id.termsCheckbox).error)
            form.findViewById<View>(R.id.termsCheckbox).performClick()
            form.findViewById<View>(R.id.registerButton).performClick()
            await { form.isFinishing }
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(form).resultIntent)
            await { main.navController.currentDestination?.id == R.id.emailValidationFragment }
            assertEquals("new.material@example.org", main.navController.currentBackStackEntry?.arguments?.getString("email"))
        } finally {
            server.rows("users").removeAll { it["email"] == "new.material@example.org" }
        }
    }

    @Test
    fun signedInOutsideAnEventTheTabShowsTheGlobalPage() {
        val main = start(signedIn = true, inEvent = false)
        openPage<GlobalProfileFragment>(main)
    }

    @Test
    fun loggingOutFromTheEventPageAsksFirstAndEndsTheSessionForTheTimelineAndSettingsToo() {
        val main = start(signedIn = true)
        val page = openPage<EventProfileFragment>(main)
        page.binding.logoutButton.performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

        // "No" keeps the session.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SportIdSession.isLoggedIn())

        page.binding.logoutButton.performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SportIdSession.isLoggedIn())
        // The stored profile goes with the session: the tab shows the anonymous page.
        await { page(main) is AnonymousProfileFragment }
        assertTrue(page(main) is AnonymousProfileFragment)

        // The timeline asks for the profile again (its onboarding check), and so do the settings:
        // without a session no profile comes back, so the tab stays anonymous and the settings name no one.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.timeline
        await { main.navController.currentDestination?.id == R.id.timeline }
        openPage<AnonymousProfileFragment>(main).binding.settings.performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        await { host.childFragmentManager.fragments.any { it is SettingsFragment && it.view != null } }
        val settings = host.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        await { settings.viewModel.isLoading.value == false }
        assertNull(runBlocking { settings.viewModel.profileRepository.load() })
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, settings.requireView().findViewById<RecyclerView>(R.id.list).adapter?.itemCount)
        main.navController.popBackStack()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(page(main).toString(), page(main) is AnonymousProfileFragment)
    }

    @Test
    fun loggingOutFromTheSettingsDropsTheStoredProfileToo() {
        val main = start(signedIn = true)
        openPage<EventProfileFragment>(main)
        main.navController.navigate(R.id.settingsFragment)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        await { host.childFragmentManager.fragments.any { it is SettingsFragment && it.view != null } }
        val settings = host.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val list = settings.requireView().findViewById<RecyclerView>(R.id.list)
        await { (list.adapter?.itemCount ?: 0) > 0 }
        // The screen's own profile refresh ends first: an answer after the log out stores the profile again.
        await { settings.viewModel.isLoading.value == false }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        await { "Log out" in texts(list) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Log out" in texts(it) }.performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { main.navController.currentDestination?.id == R.id.profile }
        assertFalse(SportIdSession.isLoggedIn())
        await { page(main) is AnonymousProfileFragment }
        assertTrue(page(main).toString(), page(main) is AnonymousProfileFragment)
    }

    @Test
    fun newsletterIsAskedOnceOnboardingIsDoneAndOnlyOncePerEvent() {
        // Anna has finished onboarding in event 1 and is not subscribed to its newsletter.
        @Suppress("UNCHECKED_CAST")
        val settings = server.rows("profiles").first { it["first_name"] == "Anna" && it["event_id"] == 1.0 }["settings"] as MutableMap<String, Any?>
        settings["onboarding"] = "second"
        try {
            askOnce()
        } finally {
            settings.remove("onboarding")
        }
    }

    private fun askOnce() {
        val main = start(signedIn = true)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        await { main.navController.currentDestination?.id == R.id.newsletterBottomSheetFragment }
        assertEquals(R.id.newsletterBottomSheetFragment, main.navController.currentDestination?.id)
        assertEquals(listOf(1L), EventPreferences.getNewsletterAskedEventIds())

        // Back on the tab, the event is not asked about again.
        main.navController.popBackStack()
        tab(main)!!.profileViewModel.checkOnboarding()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(R.id.profile, main.navController.currentDestination?.id)
    }

    private fun ViewGroup.editText(): EditText =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.editText() }

    @Test
    fun changePasswordShowsAWrongCurrentPasswordAndChangesARightOne() {
        start(signedIn = true)
        // The account module's change-password screen, as it is opened for the signed-in user.
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val current = screen.findViewById<ViewGroup>(R.id.currentPassword).editText()
        val new = screen.findViewById<ViewGroup>(R.id.newPassword).editText()
        current.setText("wrong-one")
        new.setText("secret456")
        screen.findViewById<View>(R.id.changePasswordButton).performClick()
        await { "The password could not be changed" in texts(screen.window.decorView) }
        assertTrue("The password could not be changed" in texts(screen.window.decorView))
        assertEquals("secret123", server.rows("users").first { it["email"] == "anna@example.org" }["password"])

        val anna = server.rows("users").first { it["email"] == "anna@example.org" }
        try {
            current.setText("secret123")
            screen.findViewById<View>(R.id.changePasswordButton).performClick()
            await { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertEquals("secret456", anna["password"])
        } finally {
            anna["password"] = "secret123"
        }
    }

    /** The onboarding role page's rider and next open the profile setup, as the app goes on from onboarding. */
    private fun openSetup(main: MainActivity): ProfileSetupFragment {
        main.navController.navigate(R.id.onboardingRoleFragment)
        await { main.findViewById<View>(R.id.toRider) != null }
        main.findViewById<View>(R.id.toRider).performClick()
        main.findViewById<View>(R.id.btnNext).performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        await { host.childFragmentManager.fragments.any { it is ProfileSetupFragment && it.view != null } }
        val setup = host.childFragmentManager.fragments.filterIsInstance<ProfileSetupFragment>().single()
        await { setup.binding.pager.adapter?.itemCount != null }
        return setup
    }

    @Test
    fun profileSetupPagesThroughAndSavesTheRoleThenConnectsAStartNumber() {
        val main = start(signedIn = true)
        val setup = openSetup(main)
        // A participant: role, picture, live tracking, GPS, notifications and privacy.
        assertEquals(6, setup.binding.pager.adapter?.itemCount)
        assertFalse(setup.binding.backButton.isShown)
        val anna = server.rows("profiles").first { it["first_name"] == "Anna" }
        @Suppress("UNCHECKED_CAST")
        val settings = anna["event_settings"] as MutableMap<String, Any?>
        try {
            repeat(5) { page ->
                setup.binding.nextButton.performClick()
                await { setup.binding.pager.currentItem == page + 1 }
            }
            assertTrue(setup.binding.backButton.isShown)
            // Next on the last page saves the role and the onboarding's second part, then a
            // participant goes on to connect a start number.
            setup.binding.nextButton.performClick()
            await { main.navController.currentDestination?.id == R.id.profileStartNumberBottomSheetFragment }
            assertEquals(R.id.profileStartNumberBottomSheetFragment, main.navController.currentDestination?.id)
            assertEquals("PARTICIPANT", settings["role"])
        } finally {
            settings.remove("role")
            settings.remove("onboarded")
        }
    }

    @Test
    fun profileSetupShareProfilePageSavesThenOpensTheNotifications() {
        val main = start(signedIn = true)
        // The setup's share page, as the setup's role page goes on to it.
        main.navController.navigate(R.id.profile_setup_graph)
        shadowOf(Looper.getMainLooper()).idle()
        main.navController.navigate(R.id.action_profileSetupFragment_to_profileSetupShareProfileFragment, android.os.Bundle().apply { putLong("eventId", 1L) })
        await { main.findViewById<View>(R.id.save)?.isShown == true }
        main.findViewById<View>(R.id.save).performClick()
        await { main.navController.currentDestination?.id == R.id.notificationsFragment }
        assertEquals(R.id.notificationsFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun profileSetupLiveTrackingAndNotificationsPagesMoveTheSetupOn() {
        val main = start(signedIn = true)
        val setup = openSetup(main)
        // Each page's own button (app.bridge.ClickDispatcher kinds 6 and 7) moves the setup on; the
        // notifications page's once the profile with both switches came back.
        setup.viewModel.setPageIndex(2)
        await { setup.childFragmentManager.fragments.any { it is ProfileSetupLiveTrackingFragment && it.isResumed } }
        setup.childFragmentManager.fragments.filterIsInstance<ProfileSetupLiveTrackingFragment>().single().binding.enableButton.performClick()
        await { setup.binding.pager.currentItem == 3 }
        assertEquals(3, setup.binding.pager.currentItem)
        setup.viewModel.setPageIndex(4)
        await { setup.childFragmentManager.fragments.any { it is ProfileSetupNotificationsFragment && it.isResumed } }
        val adapterBeforeSave = setup.pagerAdapter
        setup.childFragmentManager.fragments.filterIsInstance<ProfileSetupNotificationsFragment>().single().binding.content.saveButton.performClick()
        // The save stores the profile, which sets a new pager adapter; the privacy page stays shown
        // after the app ran on past that.
        await { setup.viewModel.pageIndex.value == 5 && setup.pagerAdapter !== adapterBeforeSave }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(5, setup.viewModel.pageIndex.value)
        assertEquals(5, setup.binding.pager.currentItem)
        val shown = setup.childFragmentManager.fragments.single { it.isResumed }
        assertEquals("Who can see your profile?", (shown as ProfileSetupPrivacyFragment).binding.topBar.text.toString())
    }

    @Test
    fun profileSetupGpsPageSendsToLocationSettingsWhileLocationIsOff() {
        val main = start(signedIn = true)
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        val setup = openSetup(main)
        setup.viewModel.setPageIndex(3)
        await { setup.childFragmentManager.fragments.any { it is ProfileSetupGpsFragment && it.isResumed } }
        val gps = setup.childFragmentManager.fragments.filterIsInstance<ProfileSetupGpsFragment>().single()
        gps.binding.openAppSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity?.action)
        // The setup stays on the GPS page.
        assertEquals(3, setup.binding.pager.currentItem)
    }

    @Test
    fun profileSetupImagePageKeepsACroppedGalleryPictureButNotACancelledCrop() {
        val main = start(signedIn = true)
        val setup = openSetup(main)
        setup.binding.nextButton.performClick()
        await { setup.childFragmentManager.fragments.any { it is ProfileSetupImageFragment && it.isResumed } }
        val page = setup.childFragmentManager.fragments.filterIsInstance<ProfileSetupImageFragment>().single()
        assertEquals("Add a profile picture", page.binding.title.text.toString())
        assertEquals("Skip", page.binding.nextButton.text.toString())
        val picked = Uri.parse("content://media/picked/1")
        // The photo button's dialog, "Choose from gallery", a picture picked, then the crop.
        fun pickAndCrop(cropResult: Int) {
            page.binding.photoButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val pick = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
            shadowOf(Looper.getMainLooper()).idle()
            val crop = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(CropImageActivity::class.java.name, crop.component?.className)
            val cropped = CropImage.ActivityResult(picked, Uri.parse("file:///cropped.jpg"), null, floatArrayOf(), Rect(), 0, Rect(), 1)
            shadowOf(main).receiveResult(crop, cropResult, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", cropped))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A cancelled crop keeps the page as it was.
        pickAndCrop(Activity.RESULT_CANCELED)
        assertEquals(null, page.viewModel.nameText.value)
        assertEquals("Add a profile picture", page.binding.title.text.toString())
        pickAndCrop(Activity.RESULT_OK)
        assertEquals("file:///cropped.jpg", page.viewModel.nameText.value)
        assertEquals("Looking good!", page.binding.title.text.toString())
        // The description shows only until a picture is chosen (ProfileListMapper kind 8).
        assertEquals("", page.binding.description.text.toString())
        assertEquals("Next", page.binding.nextButton.text.toString())
        // Next moves the setup on to the participant's live tracking page.
        page.binding.nextButton.performClick()
        await { setup.binding.pager.currentItem == 2 }
    }
}
