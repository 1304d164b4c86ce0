package nu.veldezo.event_core.data.model

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * A shortcut as a list row: the timeline's shortcut list and a participant's personal links.
 * type says what a tap opens: a url ("direct_url", "personal_url"), the program, the contact
 * sheet, or (a "custom" shortcut, or none given) the full Shortcut by id in its detail sheet.
 */
data class ListShortcut(
    val id: Long,
    val title: String? = null,
    val subtitle: String? = null,
    val icon: Icon? = null,
    val type: String? = null,
    val url: String? = null,
) {
    /** Where a tap leads in the app; null for a url shortcut, which opens its url instead. */
    fun toDirections(): NavDirections? = when (type) {
        "direct_url", "personal_url" -> null
        "program" -> ActionOnlyNavDirections(R.id.programBottomSheetFragment)
        "contact" -> ActionOnlyNavDirections(R.id.contactBottomSheetFragment)
        else -> object : NavDirections {
            override val actionId: Int get() = R.id.shortcutDetailBottomSheetFragment
            override val arguments: Bundle get() = Bundle().apply { putLong("id", id) }
        }
    }

    /** The same as toDirections, under the name the timeline calls it by. */
    fun directions(): NavDirections? = toDirections()
}
