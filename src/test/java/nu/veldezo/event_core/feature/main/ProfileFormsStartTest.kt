/*
 * Robolectric tests that drive the profile's edit forms the way the app reaches them. Each test
 * signs in through the server's login call, stores the returned token and starts from the
 * launcher. Most then switch to the profile tab before navigating to a form. The forms write to
 * the server's in-memory rows, so every test that changes a password, start number link or role
 * puts the row back in a finally block; that keeps the original credentials valid for the next
 * test's sign-in. Helpers find the fragment on screen and the text field nested inside an input
 * component.
 */
package nu.veldezo.event_core.feature.main

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.LauncherTest
import model.SettingsButtonItem
import model.SettingsDestructiveItem
import model.SettingsProfileItem
import nu.veldezo.event_core.data.model.SettingsButtonAction
import app.settings.SettingsAdapter
import backup.BackupPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.sportid.data.model.UserToken
import nu.veldezo.sportid.password.change.ChangePasswordActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.EventPreferences
import java.time.LocalDate

/**
 * The profile's forms as the running app opens them (SplashActivity, then MainActivity with event 1
 * chosen and anna@example.org signed in): the password forms and the date of birth field.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFormsStartTest : LauncherTest() {
    /**
     * Order matters here. The event is chosen and the token committed before the launcher starts,
     * so the app comes up already signed in. It then waits for the profile to load, so each test
     * starts from filled data.
     */
    private fun startSignedIn(): MainActivity {
        EventPreferences.selectEvent(1)
        val body = """{"email":"anna@example.org","password":"secret123"}""".toRequestBody("application/json".toMediaType())
        // Posts the fixed credentials as JSON and reads the whole body; use closes the response
        // afterwards.
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url + "v2/auth/login").post(body).build()).execute().use { it.body!!.string() }
        val moshi = BackupPreferences.moshi
        // Both non-null assertions throw if the login answer carries no token, failing the test
        // before the app starts.
        val token = moshi.adapter(UserToken::class.java).fromJson(answer)!!.token!!
        // The token is written back with an adapter for its own runtime class. commit writes
        // synchronously, so the value is there when the activity reads it.
        BackupPreferences.defaultPreferences.edit().putString("token", moshi.adapter(token.javaClass).toJson(token)).commit()
        val main = startFromLauncher()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        await { main.viewModel.profile.value != null }
        return main
    }

    /**
     * Takes the last fragment of the nav host's child manager as the one on screen, including
     * sheets and dialogs pushed above a page.
     */
    private fun current(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * Searches children in order and descends into nested groups, returning the first EditText
     * found; firstNotNullOf throws when none turns up.
     */
    private fun ViewGroup.editText(): EditText =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.editText() }

    @Test
    fun changePasswordChecksBothFieldsBeforeSending() {
        startSignedIn()
        // The password screen is its own activity, built directly rather than reached through
        // MainActivity; signing in first gives it the stored token.
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Three characters is below the six the error names, while the new password is valid, so
        // only the current field should be refused.
        screen.findViewById<ViewGroup>(R.id.currentPassword).editText().setText("abc")
        screen.findViewById<ViewGroup>(R.id.newPassword).editText().setText("secret456")
        screen.findViewById<View>(R.id.changePasswordButton).performClick()
        await { "The password has at least 6 characters" in texts(screen.window.decorView) }
        assertTrue("The password has at least 6 characters" in texts(screen.window.decorView))
        // The stored password is still the old one, showing the form stopped before any request.
        assertEquals("secret123", server.rows("users").first { it["email"] == "anna@example.org" }["password"])
    }

    @Test
    fun editProfilePasswordFormShowsItsErrorsAndSaves() {
        val main = startSignedIn()
        main.navController.navigate(R.id.settingsEditProfilePasswordFragment)
        await { current(main).view?.findViewById<View>(R.id.saveButton) != null }
        val view = current(main).requireView()
        // Only a too-short current password is typed and no new password, so submitting must show
        // both messages at once.
        view.findViewById<ViewGroup>(R.id.currentPassword).editText().setText("abc")
        view.findViewById<View>(R.id.saveButton).performClick()
        await { texts(view).containsAll(listOf("The password has at least 6 characters", "Enter a new password")) }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("The password has at least 6 characters", "Enter a new password")))

        // A wrong current password is refused and changes nothing; the right one changes the account's.
        fun password() = server.rows("users").first { it["email"] == "anna@example.org" }["password"]
        view.findViewById<ViewGroup>(R.id.currentPassword).editText().setText("wrong123")
        view.findViewById<ViewGroup>(R.id.newPassword).editText().setText("secret789")
        view.findViewById<View>(R.id.saveButton).performClick()
        // A refusal leaves the screen as it is, so there is nothing to await. The loop idles the
        // main looper twenty times with 50 ms sleeps, about one second, to let the request come
        // back first.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(R.id.settingsEditProfilePasswordFragment, main.navController.currentDestination?.id)
        assertEquals("secret123", password())
        // The new field still holds the value typed above, so only the current password changes
        // here.
        view.findViewById<ViewGroup>(R.id.currentPassword).editText().setText("secret123")
        view.findViewById<View>(R.id.saveButton).performClick()
        // Success is seen as navigation back to the profile destination.
        await { main.navController.currentDestination?.id == R.id.profile }
        try {
            assertEquals(R.id.profile, main.navController.currentDestination?.id)
            assertEquals("secret789", password())
        } finally {
            // Restored even when an assertion fails, since later sign-ins post the original
            // password.
            server.rows("users").first { it["email"] == "anna@example.org" }["password"] = "secret123"
        }
    }

    @Test
    fun editProfileStartNumberDisconnectsAfterTheQuestion() {
        val main = startSignedIn()
        // The event id is compared as a Double, so it matches only a row that holds the number in
        // that form.
        fun anna() = server.rows("profiles").first { it["event_id"] == 1.0 }
        fun page() = current(main).requireView()
        try {
            main.navController.navigate(R.id.settingsEditProfileFragment)
            // Navigating through the edit page first puts the start number input above it on the
            // back stack.
            main.navController.navigate(R.id.toStartNumberInput)
            await { current(main).view?.findViewById<View>(R.id.submit) != null }
            page().findViewById<ViewGroup>(R.id.startNumberInput).editText().setText("101")
            page().findViewById<View>(R.id.submit).performClick()
            // Waits for both the server link and the page leaving, since either one could be seen
            // before the other.
            await { anna()["participant"] != null && main.navController.currentDestination?.id != R.id.settingsEditProfileStartNumberFragment }

            // The page shows the linked number (UiChangeObserver 20); the same number again only closes it.
            main.navController.navigate(R.id.toStartNumberInput)
            await { current(main).view?.findViewById<ViewGroup>(R.id.startNumberInput)?.editText()?.text.toString() == "101" }
            // Keeps the page's instance so the next wait can tell when a different fragment is on
            // screen.
            val linked = current(main)
            page().findViewById<View>(R.id.submit).performClick()
            await { current(main) !== linked }
            main.navController.navigate(R.id.toStartNumberInput)
            // The disconnect button becomes visible only once a number is linked.
            await { current(main).view?.findViewById<View>(R.id.disconnectButton)?.visibility == View.VISIBLE }
            page().findViewById<View>(R.id.disconnectButton).performClick()
            // Idling lets the confirmation dialog be built before its positive button is clicked.
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            await { anna()["participant"] == null && main.navController.currentDestination?.id != R.id.settingsEditProfileStartNumberFragment }
            assertEquals(null, anna()["participant"])
        } finally {
            // Clears the link from every profile row so later tests start with no start number.
            server.rows("profiles").forEach { it.remove("participant") }
        }
    }

    @Test
    fun editProfileListShowsTheProfilesRowsAndOpensTheirScreens() {
        val main = startSignedIn()
        main.navController.navigate(R.id.settingsEditProfileFragment)
        fun list() = current(main).view?.findViewById<RecyclerView>(R.id.list)
        // Waits until the list is bound with the profile's name, since the adapter is filled after
        // loading.
        await { list()?.let { "Anna de Vries" in texts(it) } == true }
        // UiChangeObserver kind 13: the picture, the profile's rows, nationality (event 1 shows it),
        // the event's role (no start number: Anna has no role), the delete row last.
        val rows = (list()!!.adapter as SettingsAdapter).currentList
        // The first row must be a SettingsProfileItem with null and "AD", and the second the name
        // button.
        assertEquals(listOf(SettingsProfileItem(null, "AD"), SettingsButtonItem("Anna de Vries", SettingsButtonAction.NAME)), rows.take(2))
        // A ROLE row with empty text must be present and no START_NUMBER row at all; the message
        // prints the full list on failure.
        assertTrue(rows.toString(), SettingsButtonItem("", SettingsButtonAction.ROLE) in rows && rows.none { (it as? SettingsButtonItem)?.setting == SettingsButtonAction.START_NUMBER })
        assertEquals(SettingsDestructiveItem(null, SettingsButtonAction.DELETE_PROFILE), rows.last())

        // Searches only the rows currently laid out, so a row off screen would not be found and
        // first would throw.
        fun tap(text: String) = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }.first { text in texts(it) }.performClick()
        tap("Anna de Vries")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsEditProfileNameFragment, main.navController.currentDestination?.id)
        // The nationality row opens the country chooser.
        main.navController.popBackStack()
        await { list()?.let { "Nationality" in texts(it) } == true }
        tap("Nationality")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsEditProfileCountryFragment, main.navController.currentDestination?.id)
    }

    /** The role screen: a tapped role enables submit, which saves that role to the event profile. */
    @Test
    fun editProfileRoleSavesTheTappedRole() {
        // Keeps a reference to the nested event_settings map of the event 1 profile. The later
        // wait reads role from this same map, so the server's write must land in it.
        @Suppress("UNCHECKED_CAST")
        val settings = server.rows("profiles").first { it["event_id"] == 1.0 }["event_settings"] as MutableMap<String, Any?>
        try {
            val main = startSignedIn()
            main.navController.navigate(R.id.settingsEditProfileRoleFragment)
            shadowOf(Looper.getMainLooper()).idle()
            val page = current(main).requireView()
            // Tapping this toggle should enable submit, and the role saved afterwards is expected
            // as "SUPPORTER".
            page.findViewById<View>(R.id.teamLeadToggle).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(page.findViewById<View>(R.id.btnSubmit).isEnabled)
            page.findViewById<View>(R.id.btnSubmit).performClick()
            await { settings["role"] != null }
            assertEquals("SUPPORTER", settings["role"])
        } finally {
            // Removes the role so other tests see the profile without one.
            settings.remove("role")
        }
    }

    @Test
    fun dateOfBirthFieldOpensThePickerWhenItGainsFocus() {
        val main = startSignedIn()
        main.navController.navigate(R.id.settingsEditProfileFragment)
        main.navController.navigate(R.id.toDateOfBirthInput)
        await { current(main).view?.findViewById<View>(R.id.dateOfBirthButton) != null }
        // Focus, not a click, is what opens the picker here.
        current(main).requireView().findViewById<View>(R.id.dateOfBirthButton).requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a date picked yet, the picker starts 13 years before today.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(picker.isShowing)
        // With the current year Y, the picker must start at Y − 13; only the year is checked, not
        // month or day.
        assertEquals(LocalDate.now().year - 13, picker.datePicker.year)
    }
}
