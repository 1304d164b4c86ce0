package registration

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.sportid.Customization

/**
 * The login screens' style from the "extra_customization" extra the caller passed: the accent
 * colour (null keeps the layout's colours) and the transition animations (enter, exit).
 */
data class LoginStyle(
    val accentColor: Int?,
    val transitionAnimations: IntArray?,
) {
    companion object {
        fun from(activity: Activity): LoginStyle = from(activity.intent.extras)

        /** The fragment's arguments are the activity's launch extras. */
        fun from(fragment: Fragment): LoginStyle = from(fragment.arguments)

        private fun from(extras: Bundle?): LoginStyle {
            val customization = extras?.customization()
            return LoginStyle(customization?.primaryColor, customization?.animations)
        }
    }
}

@Suppress("DEPRECATION")
internal fun Bundle.customization(): Customization? = getSerializable("extra_customization") as? Customization
