package startnumber

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the connect-start-number sheet (destination profileStartNumberBottomSheetFragment,
 * action action_profile_to_profileStartNumberBottomSheetFragment): the start number to show, and
 * the name of the event the participant is linked in; both optional.
 */
data class ProfileStartNumberBottomSheetFragmentArgs(
    val startNumber: String? = null,
    val eventName: String? = null,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("startNumber", this.startNumber)
        result.putString("eventName", this.eventName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileStartNumberBottomSheetFragmentArgs {
            bundle.setClassLoader(ProfileStartNumberBottomSheetFragmentArgs::class.java.classLoader)
            val startNumber = if (bundle.containsKey("startNumber")) bundle.getString("startNumber") else null
            val eventName = if (bundle.containsKey("eventName")) bundle.getString("eventName") else null
            return ProfileStartNumberBottomSheetFragmentArgs(startNumber, eventName)
        }
    }
}
