/*
 * Builds the shortcut list screen's binding from its root view, after checking that every required
 * child id returns a non-null result from i_2.k. The object is itself a (View) ->
 * FragmentShortcutListBinding function, so it can be passed wherever such a function is expected.
 * The checks run one at a time in a fixed order, each nested inside the previous one. The first
 * null result drops control out of the nesting and into the throw at the end. Only when all twelve
 * checks pass is the binding created through bind.
 */
package app.shortcuts

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentShortcutListBinding
import j3.i_2

object ShortcutBindingFactory : (View) -> FragmentShortcutListBinding {

    /**
     * Before each lookup, id is set to the id about to be checked, so when control reaches the
     * throw it always names the first view that failed. For example, if back and background are
     * found but divider is null, id is still R.id.divider and the message names that resource.
     */
    override fun invoke(view: View): FragmentShortcutListBinding {
        // Tracks the view that is checked, so a missing one can be reported by name
        var id = R.id.back
        val back = i_2.k<EventActionButton>(R.id.back, view)
        if (back != null) {
            id = R.id.background
            val background = i_2.k<View>(R.id.background, view)
            if (background != null) {
                id = R.id.divider
                val divider = i_2.k<View>(R.id.divider, view)
                if (divider != null) {
                    id = R.id.faqContainer
                    if (i_2.k<ConstraintLayout>(R.id.faqContainer, view) != null) {
                        id = R.id.faqHeader
                        if (i_2.k<TextView>(R.id.faqHeader, view) != null) {
                            id = R.id.faqImage
                            val faqImage = i_2.k<ImageView>(R.id.faqImage, view)
                            if (faqImage != null) {
                                id = R.id.faqSubtitle
                                if (i_2.k<TextView>(R.id.faqSubtitle, view) != null) {
                                    id = R.id.faqTitle
                                    if (i_2.k<TextView>(R.id.faqTitle, view) != null) {
                                        id = R.id.progress
                                        val loader = i_2.k<ProgressBar>(R.id.progress, view)
                                        if (loader != null) {
                                            id = R.id.shortcutList
                                            val recycler =
                                                i_2.k<RecyclerView>(R.id.shortcutList, view)
                                            if (recycler != null) {
                                                id = R.id.shareButton
                                                val shareButton =
                                                    i_2.k<EventButton>(R.id.shareButton, view)
                                                if (shareButton != null) {
                                                    id = R.id.toolbar
                                                    val toolbar =
                                                        i_2.k<LinearLayout>(R.id.toolbar, view)
                                                    if (toolbar != null) {
                                                        // The root must be a NestedScrollView, otherwise the
                                                        // cast throws ClassCastException. The binding holds
                                                        // every view of the layout.
                                                        return FragmentShortcutListBinding.bind(view as NestedScrollView)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name form, which makes
        // the message readable instead of showing a bare integer.
        val missingId = view.resources.getResourceName(id)
        // A missing view ends in an exception rather than a null return, so a caller never
        // receives a half-built binding.
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
