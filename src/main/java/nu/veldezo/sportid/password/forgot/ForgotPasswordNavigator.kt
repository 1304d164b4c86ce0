package nu.veldezo.sportid.password.forgot

import android.app.Activity
import android.widget.Toast
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Carries out the forgot password screen's navigation as the view model decides it.
 */
class ForgotPasswordNavigator(private val activity: Activity) {

    fun navigateTo(destination: Destination) {
        when (destination) {
            // The reset mail is on its way: back to the login screen.
            Destination.LOGIN -> {
                Toast.makeText(activity, R.string.forgot_password_mail_sent, Toast.LENGTH_LONG).show()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    enum class Destination {
        LOGIN,
    }
}
