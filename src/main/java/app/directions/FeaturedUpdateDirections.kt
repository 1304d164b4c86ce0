package app.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** From a featured or general update of the timeline to its article sheet, by the update's id. */
data class FeaturedUpdateDirections(val id: Long) : NavDirections {
    override val actionId: Int get() = R.id.articleBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply { putLong("id", id) }
}
