/*
 * Checks that an inflated anonymous-profile view holds every child the screen needs, then returns
 * the generated binding for it. The object is itself a function from View to binding, so it can be
 * passed wherever such a function is expected. Children are checked one at a time, and the first
 * missing one stops the call with a NullPointerException naming that id's resource.
 */
package app.profile

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import views.ViewLookup as ViewFinder
import com.mylaps.eventapp.kennedymarssomeren.R
import com.rd.PageIndicatorView
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventActionTextButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentProfileAnonymousBinding

object AnonymousProfileBinder : (View) -> FragmentProfileAnonymousBinding {
    override fun invoke(p: View): FragmentProfileAnonymousBinding {

        val view = p
        // A child found under this id but of another type fails the `as EventButton?` cast with a
        // ClassCastException; only a null lookup reaches the elvis and its NullPointerException.
        val createAccountButton = ViewFinder.findChild(R.id.createAccountButton, view) as EventButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.createAccountButton)}")

        val loginButton = ViewFinder.findChild(R.id.login, view) as EventActionTextButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.login)}")

        val pager = ViewFinder.findChild(R.id.pager, view) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.pager)}")

        val pagerIndicator = ViewFinder.findChild(R.id.pagerIndicator, view) as PageIndicatorView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.pagerIndicator)}")

        val settings = ViewFinder.findChild(R.id.settings, view) as EventActionButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.settings)}")

        // This id comes from the subscaleview package's R class, not the app's R, so the title
        // check only passes when the layout uses that id.
        val title = ViewFinder.findChild(com.davemorrissey.labs.subscaleview.R.id.text, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(com.davemorrissey.labs.subscaleview.R.id.text)}")

        val toolbar = ViewFinder.findChild(R.id.toolbar, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")

        // A root of any other type throws a ClassCastException here, after every child check has
        // already passed.
        val finalView = view as ScrollView

        // The binding's constructor takes every view of the layout, in document order.
        return FragmentProfileAnonymousBinding.bind(finalView)
    }
}
