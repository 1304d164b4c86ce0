package app.profile.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Where a finished setup goes for a participant (ProfileSetupPageListener): the connect-start-number
 * sheet, with the participant's start number (null when none is linked yet) and id (-1 without a
 * participant). The action closes the setup graph on the way.
 */
data class StartNumberNavigation(val startNumber: String?, val participantId: Long) : NavDirections {
    override val actionId: Int = R.id.action_profileSetupFragment_to_profileStartNumberBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("startNumber", startNumber)
            putLong("participantId", participantId)
        }
}
