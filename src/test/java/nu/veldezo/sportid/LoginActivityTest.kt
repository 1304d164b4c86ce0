/*
 * Drives LoginActivity under Robolectric against a StandInBackend that each test instance builds
 * and stops after the test. Each test fills the VeldezoInput fields and clicks a button. It then
 * pumps the main looper in a sleep loop until the progress view hides or an outcome appears,
 * capped at ten seconds. Outcomes are read from the activity's finishing state, its shadow result
 * code, SportIdSession's stored token and the error view inside each input's binding.
 */
package nu.veldezo.sportid

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.password.forgot.ForgotPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend
import session.SportIdSession

/**
 * The login screen (the theme's Veldezo design) against the stand-in server: the right password
 * stores the session token and closes with RESULT_OK; a wrong one, or an empty field, shows the
 * error on its input and keeps the screen open.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Kotlin runs property initializers in declaration order, so the backend's server setting and
     * preferences are in place before the activity field below is built.
     */
    private val backend = StandInBackend()

    /**
     * Stops the server and clears its system property, so the next test instance starts against a
     * fresh server.
     */
    @After
    fun tearDown() = backend.stop()

    private val activity: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun input(id: Int) = activity.findViewById<VeldezoInput>(id)

    private fun logIn(email: String, password: String) {
        input(R.id.emailInput).editText.setText(email)
        input(R.id.passwordInput).editText.setText(password)
        activity.findViewById<View>(R.id.submitButton).performClick()
        // The answer comes from the server's thread back onto the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        val progress = activity.findViewById<View>(R.id.progressBar)
        // The loop keeps idling while the progress bar shows, or while the screen has neither
        // finished nor put an error on either input. The deadline ends it regardless, so a hang
        // shows as a failed assertion.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // The pause gives the server's thread time to post its answer before the next idle.
            Thread.sleep(10)
        } while ((progress.visibility == View.VISIBLE || !activity.isFinishing && shown(R.id.passwordInput) == null && shown(R.id.emailInput) == null) &&
            System.currentTimeMillis() < deadline)
    }

    /** The error the input shows, or null. */
    private fun shown(id: Int): String? {
        val error = input(id).binding.errorTextView
        return if (error.visibility == View.VISIBLE) (error as TextView).text.toString() else null
    }

    @Test
    fun rightPasswordStoresTokenAndReturnsOk() {
        // No token is stored yet, so the tokens checked below can only come from this login.
        assertFalse(SportIdSession.isLoggedIn())

        logIn("anna@example.org", "secret123")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("access-501-1", SportIdSession.currentToken()?.token)
        assertEquals("refresh-501-1", SportIdSession.currentToken()?.refreshToken)
    }

    @Test
    fun wrongPasswordOrEmptyFieldShowsError() {
        logIn("anna@example.org", "wrong-password")

        assertEquals(activity.getString(R.string.login_error_invalid_credentials), shown(R.id.passwordInput))
        assertFalse(activity.isFinishing)
        assertNull(SportIdSession.currentToken())

        // This is a second attempt on the same screen. The email check must show its error, and
        // the password error from the first attempt must be gone.
        logIn("", "secret123")

        assertEquals(activity.getString(R.string.login_error_email_required), shown(R.id.emailInput))
        assertNull(shown(R.id.passwordInput))
        assertFalse(activity.isFinishing)
        assertNull(SportIdSession.currentToken())
    }

    @Test
    fun failedResetRequestShowsErrorOnTheForgotScreen() {
        activity.findViewById<View>(R.id.forgotPasswordButton).performClick()
        // Builds the forgot screen from the intent the login screen started, so it gets whatever
        // extras the click supplied.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val email = forgot.findViewById<VeldezoInput>(R.id.emailAddress)
        email.editText.setText("anna@example.org")
        // With the server stopped, the reset request fails, and the email input is expected to
        // show the generic failure text.
        backend.server.stop()
        forgot.findViewById<View>(R.id.requestPasswordButton).performClick()
        val progress = forgot.findViewById<View>(R.id.forgotPasswordProgress)
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)

        assertEquals(View.VISIBLE, email.binding.errorTextView.visibility)
        assertEquals(forgot.getString(R.string.login_error_failed), (email.binding.errorTextView as TextView).text.toString())
        assertFalse(forgot.isFinishing)
    }

    @Test
    fun rotatingKeepsOneLoginScreen() {
        // recreate destroys and rebuilds the activity as a configuration change would. Counting
        // fragments in R.id.content checks that restoring state adds no second login fragment.
        val rotated = Robolectric.buildActivity(LoginActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rotated.get().supportFragmentManager.fragments.count { it.id == R.id.content })
    }
}
