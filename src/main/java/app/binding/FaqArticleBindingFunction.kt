package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.callback.Mapper
import app.databinding.FragmentFaqArticleBottomSheetBinding
import app.view.ViewBindings
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.j_2

/**
 * Each child lookup throws NullPointerException naming the missing resource, so a layout lacking
 * any of the six IDs fails at bind time.
 */
class FaqArticleBindingFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : j_2(arity, owner, name, signature, flags), Mapper<View, FragmentFaqArticleBottomSheetBinding> {
    override fun invoke(view: View): FragmentFaqArticleBottomSheetBinding {
        val articleText = ViewBindings.findChildViewById(R.id.articleText, view) as TextView? ?: run { val name = view.resources.getResourceName(R.id.articleText); throw NullPointerException("Missing required view with ID: $name") }
        val articleTitle = ViewBindings.findChildViewById(R.id.articleTitle, view) as TextView? ?: run { val name = view.resources.getResourceName(R.id.articleTitle); throw NullPointerException("Missing required view with ID: $name") }
        val container = ViewBindings.findChildViewById(R.id.container, view) as FrameLayout? ?: run { val name = view.resources.getResourceName(R.id.container); throw NullPointerException("Missing required view with ID: $name") }
        val content = ViewBindings.findChildViewById(com.davemorrissey.labs.subscaleview.R.id.content, view) as LinearLayout? ?: run { val name = view.resources.getResourceName(com.davemorrissey.labs.subscaleview.R.id.content); throw NullPointerException("Missing required view with ID: $name") }
        val extraItems = ViewBindings.findChildViewById(R.id.extraItems, view) as LinearLayout? ?: run { val name = view.resources.getResourceName(R.id.extraItems); throw NullPointerException("Missing required view with ID: $name") }
        val loader = ViewBindings.findChildViewById(R.id.loader, view) as ProgressBar? ?: run { val name = view.resources.getResourceName(R.id.loader); throw NullPointerException("Missing required view with ID: $name") }
        // The root must itself be a ScrollView, or the cast throws ClassCastException. Only
        // container and loader are kept; the other lookups act as presence checks.
        return FragmentFaqArticleBottomSheetBinding(view as ScrollView, container, loader)
    }

    companion object {
        /**
         * The signature string describes the referenced static bind(View) method.
         */
        @JvmField
        val bindFunction = FaqArticleBindingFunction(1, FragmentFaqArticleBottomSheetBinding::class.java, "bind", "bind(Landroid/view/View;)Lnu/veldezo/event_core/databinding/FragmentFaqArticleBottomSheetBinding;", 0)
    }
}
