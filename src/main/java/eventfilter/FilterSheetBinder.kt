/*
 * Turns the filter bottom sheet's inflated root view into its generated binding, after checking
 * that six required child views exist in a fixed order: confirm button, loader, recycler, reset,
 * title and toolbar. The first lookup that returns null stops the chain. The ID recorded for it is
 * then turned into a resource name for the thrown NullPointerException.
 */
package eventfilter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import nu.veldezo.event_core.components.EventActionTextButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentEventFilterBottomSheetBinding
import views.ViewLookup

/**
 * Implements the function type itself, so it is used by calling it with the sheet's root view.
 */
object FilterSheetBinder : (View) -> FragmentEventFilterBottomSheetBinding {
    override fun invoke(view: View): FragmentEventFilterBottomSheetBinding {
        // Tracks the view looked up last, so a missing one can be reported by name
        var id = IdResources.button_confirm
        val buttonConfirm = ViewLookup.findChildViewById(IdResources.button_confirm, view) as EventButton?
        if (buttonConfirm != null) {
            id = IdResources.loader
            val loader = ViewLookup.findChildViewById(IdResources.loader, view) as ProgressBar?
            if (loader != null) {
                id = IdResources.recycler
                val recycler = ViewLookup.findChildViewById(IdResources.recycler, view) as RecyclerView?
                if (recycler != null) {
                    id = IdResources.reset
                    val reset = ViewLookup.findChildViewById(IdResources.reset, view) as EventActionTextButton?
                    if (reset != null) {
                        // The root must be a LinearLayout; any other root type ends here with
                        // ClassCastException before title and toolbar are checked.
                        val rootView = view as LinearLayout
                        id = SubscaleviewIdResources.title
                        // Only the title's presence is checked, and the view found is not kept.
                        if ((ViewLookup.findChildViewById(SubscaleviewIdResources.title, view) as TextView?) != null) {
                            id = IdResources.toolbar
                            val toolbar = ViewLookup.findChildViewById(IdResources.toolbar, view) as LinearLayout?
                            if (toolbar != null) {
                                // The sheet's binding holds these and the views the sheet itself names.
                                return FragmentEventFilterBottomSheetBinding.bind(rootView)
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, for example IdResources.recycler when the loader
        // was found but the recycler was not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
