package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * The navigation a screen inside the event asks of the app around it. It looks the nav controller
 * up when asked, so it can be made with the fragment.
 */
class ParentNavigator(private val fragment: Fragment) {

    /** Back to the event's home (the timeline), where the event's menu is. */
    fun showMainMenu() {
        val navController = fragment.findNavController()
        if (!navController.popBackStack(R.id.timeline, false)) navController.navigate(R.id.timeline)
    }

    /** Opens a shortcut (a ListShortcut row) in the shortcut detail sheet. */
    fun showShortcut(shortcut: Any?) {
        val row = shortcut as ListShortcut
        val args = Bundle().apply { putLong("id", row.id) }
        fragment.findNavController().navigate(R.id.shortcutDetailBottomSheetFragment, args)
    }
}

/** The fragment's ParentNavigator: `private val navigator = parentNavigator()`. */
fun Fragment.parentNavigator(): ParentNavigator = ParentNavigator(this)
