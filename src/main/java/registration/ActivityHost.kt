package registration

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import nu.veldezo.sportid.data.model.UserToken
import nu.veldezo.sportid.password.forgot.ForgotPasswordActivity

/**
 * Base of the SportID activities (login, forgot and change password). The content view holds the
 * screen's fragment in R.id.content.
 */
open class ActivityHost : AppCompatActivity() {

    /** Logged in: the caller gets RESULT_OK and the screen closes. */
    fun onPrimaryEvent(userToken: UserToken) {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /** Forgot password: opens its screen with the same launch extras (style, animations). */
    fun onSecondaryEvent(event: Unit) {
        startActivity(Intent(this, ForgotPasswordActivity::class.java).putExtras(intent.extras ?: Bundle()))
    }
}
