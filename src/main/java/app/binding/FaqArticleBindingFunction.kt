/*
 * Turns an inflated FAQ article bottom-sheet layout into its FragmentFaqArticleBottomSheetBinding.
 * Invoking the function with the sheet's root view looks up six child views by ID through
 * ViewBindings.k and casts each result to its widget type. It then builds the binding from the
 * root, cast to ScrollView, and those views. The companion's bindFunction is the shared instance
 * that stands for the binding's bind(View).
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import nu.veldezo.event_core.databinding.FragmentFaqArticleBottomSheetBinding
import j3.i_2 as ViewBindings
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.FunctionReferenceImpl as j_2

class FaqArticleBindingFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : j_2(arity, owner, name, signature, flags), (View) -> Any? {
    override fun invoke(view: View): FragmentFaqArticleBottomSheetBinding {
        // If any of the six IDs yields null, binding stops with a NullPointerException naming that
        // ID's resource name, so no partial binding is ever returned. The lookups run in the order
        // written, so the first missing ID is the one reported. A view of the wrong widget type
        // throws ClassCastException instead.
        val articleText = ViewBindings.k<View>(R.id.articleText, view) as TextView? ?: run { val name = view.resources.getResourceName(R.id.articleText); throw NullPointerException("Missing required view with ID: $name") }
        val articleTitle = ViewBindings.k<View>(R.id.articleTitle, view) as TextView? ?: run { val name = view.resources.getResourceName(R.id.articleTitle); throw NullPointerException("Missing required view with ID: $name") }
        val container = ViewBindings.k<View>(R.id.container, view) as FrameLayout? ?: run { val name = view.resources.getResourceName(R.id.container); throw NullPointerException("Missing required view with ID: $name") }
        // content is looked up with the ID from com.davemorrissey.labs.subscaleview.R rather than
        // the app's R, and the error message names that same ID.
        val content = ViewBindings.k<View>(com.davemorrissey.labs.subscaleview.R.id.content, view) as LinearLayout? ?: run { val name = view.resources.getResourceName(com.davemorrissey.labs.subscaleview.R.id.content); throw NullPointerException("Missing required view with ID: $name") }
        val extraItems = ViewBindings.k<View>(R.id.extraItems, view) as LinearLayout? ?: run { val name = view.resources.getResourceName(R.id.extraItems); throw NullPointerException("Missing required view with ID: $name") }
        val loader = ViewBindings.k<View>(R.id.loader, view) as ProgressBar? ?: run { val name = view.resources.getResourceName(R.id.loader); throw NullPointerException("Missing required view with ID: $name") }
        // Arguments follow the constructor's order (root, container, content, title, text, extra
        // items, loader), not the lookup order. A root that is not a ScrollView throws
        // ClassCastException.
        return FragmentFaqArticleBottomSheetBinding(view as ScrollView, container, content, articleTitle, articleText, extraItems, loader)
    }

    /**
     * bindFunction records arity 1, the binding class as owner, and bind's JVM signature with
     * flags 0, so callers can pass it wherever a (View) -> Any? is expected.
     */
    companion object {
        @JvmField
        val bindFunction = FaqArticleBindingFunction(1, FragmentFaqArticleBottomSheetBinding::class.java, "bind", "bind(Landroid/view/View;)Lnu/veldezo/event_core/databinding/FragmentFaqArticleBottomSheetBinding;", 0)
    }
}
