/*
 * Builds the profile fragment's view binding from its root view. It first checks that the
 * container, loading indicator and loading overlay children exist, and fails with the resource
 * name of the first one missing.
 */
package app.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.FragmentProfileBinding

object ProfileBindingFunction : (View) -> FragmentProfileBinding {
    override fun invoke(view: View): FragmentProfileBinding {
        // id always holds the view being checked, so the exception names the first one absent. For
        // example, with the container present but no loading indicator, it reports
        // loadingIndicator.
        var id = R.id.fragmentContainer
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentContainer) != null) {
            id = R.id.loadingIndicator
            val bar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingIndicator)
            if (bar != null) {
                id = R.id.loadingOverlay
                val layout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.loadingOverlay)
                if (layout != null) {
                    // The root view must be a FrameLayout, otherwise the cast throws.
                    // The binding holds every view of the layout (the tab's lists as well).
                    return FragmentProfileBinding.bind(view as FrameLayout)
                }
            }
        }
        // getResourceName gives the full package:type/entry form and throws if the id is unknown.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
