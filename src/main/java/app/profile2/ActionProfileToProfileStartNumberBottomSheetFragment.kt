/*
 * Navigation action to the profile start-number bottom sheet, passing the possibly null start
 * number in the bundle under key "startNumber".
 */
package app.profile2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

data class ActionProfileToProfileStartNumberBottomSheetFragment(
    val startNumber: String?,
) : NavDirections {
    override val actionId: Int get() = R.id.action_profile_to_profileStartNumberBottomSheetFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("startNumber", this.startNumber)
        return result
    }
}
