package emailvalidation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the email validation screen (destination emailValidationFragment): the address
 * just registered, which the user is asked to confirm.
 */
data class EmailValidationFragmentArgs(
    val email: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailValidationFragmentArgs {
            bundle.setClassLoader(EmailValidationFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("email")) { "Required argument \"email\" is missing and does not have an android:defaultValue" }
            val email = requireNotNull(bundle.getString("email")) { "Argument \"email\" is marked as non-null but was passed a null value." }
            return EmailValidationFragmentArgs(email)
        }
    }
}
