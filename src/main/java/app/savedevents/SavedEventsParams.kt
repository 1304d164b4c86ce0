package app.savedevents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** From the saved events to the event search, where events are found to save. */
class SavedEventsParams : NavDirections {
    override val actionId: Int
        get() = R.id.action_savedEventsFragment_to_searchEventsFragment

    override val arguments: Bundle
        get() = Bundle()
}
