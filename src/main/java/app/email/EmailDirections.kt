package app.email

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * From the profile to the email validation screen, which tells the user to confirm the address
 * just registered (written in the style of the safe-args generated directions).
 */
data class EmailDirections(
    val email: String,
) : NavDirections {

    override val actionId: Int = R.id.action_profile_to_emailValidationFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }
}
