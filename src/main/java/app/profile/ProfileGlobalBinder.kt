/*
 * Wraps FragmentProfileGlobalBinding.bind as a one-argument function object that other code can
 * call through the Consumer type. The shared instance in the companion is the entry point. invoke
 * casts its argument to a View, looks up each required child id in a fixed order, and throws on
 * the first one it cannot find, naming that id with the helper below. Only after every lookup
 * passes does it hand the same root to the generated bind, so a layout without one of the listed
 * views fails here with a readable id.
 */
package app.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import views.ViewLookup
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import kotlin.jvm.internal.FunctionReferenceImpl
import nu.veldezo.event_core.components.EventSwipeRefreshLayout
import nu.veldezo.event_core.databinding.CardLayoutBinding
import nu.veldezo.event_core.databinding.FragmentProfileGlobalBinding

class ProfileGlobalBinder(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Consumer {
    companion object {
        /**
         * Arity 1, with a JVM descriptor that takes a View and returns
         * FragmentProfileGlobalBinding; the flags value is passed to FunctionReferenceImpl
         * unchanged.
         */
        @JvmField
        val binder = ProfileGlobalBinder(1, FragmentProfileGlobalBinding::class.java, "bind", "bind(Landroid/view/View;)Lnu/veldezo/event_core/databinding/FragmentProfileGlobalBinding;", 0)
    }

    /**
     * p1 must be a View, or the cast fails with a ClassCastException before any lookup runs; the
     * lookups then go top to bottom, so when several views are absent the error names the first
     * one in this sequence.
     */
    override operator fun invoke(p1: Any?): Any {
        val view = p1 as View
        // This id comes from the subscaleview library's resources, not the app's own, so the
        // layout must use that library's id for the actions frame.
        val actions = ViewLookup.findChild(SubscaleviewIdResources.actions, view) as FrameLayout?
        if (actions == null) throw missing(view, SubscaleviewIdResources.actions)
        val appBarLayout = ViewLookup.findChild(IdResources.appBarLayout, view) as AppBarLayout?
        if (appBarLayout == null) throw missing(view, IdResources.appBarLayout)
        val avatar = ViewLookup.findChild(IdResources.avatar, view) as ImageView?
        if (avatar == null) throw missing(view, IdResources.avatar)
        val avatarCard = ViewLookup.findChild(IdResources.avatarCard, view) as CardView?
        if (avatarCard == null) throw missing(view, IdResources.avatarCard)
        val avatarPlaceholder = ViewLookup.findChild(IdResources.avatarPlaceholder, view) as ImageView?
        if (avatarPlaceholder == null) throw missing(view, IdResources.avatarPlaceholder)
        val bottomContent = ViewLookup.findChild(IdResources.bottomContent, view) as ConstraintLayout?
        if (bottomContent == null) throw missing(view, IdResources.bottomContent)
        if (ViewLookup.findChild(IdResources.coordinator, view) as CoordinatorLayout? == null) throw missing(view, IdResources.coordinator)
        val divider2: View? = ViewLookup.findChild(IdResources.divider2, view)
        if (divider2 == null) throw missing(view, IdResources.divider2)
        val eventsEmpty: View? = ViewLookup.findChild(IdResources.eventsEmpty, view)
        if (eventsEmpty == null) throw missing(view, IdResources.eventsEmpty)
        // These two ids are searched inside eventsEmpty rather than the root, so they must be its
        // descendants; the next line then needs eventsEmpty itself to be a CardView, or a
        // ClassCastException follows.
        if (ViewLookup.findChild(IdResources.circleBackground, eventsEmpty) as ImageView? == null) throw missing(eventsEmpty, IdResources.circleBackground)
        if (ViewLookup.findChild(IdResources.showAll, eventsEmpty) as TextView? == null) throw missing(eventsEmpty, IdResources.showAll)
        val eventsEmptyBinding = CardLayoutBinding.bind(eventsEmpty as CardView)
        val eventsRecycler = ViewLookup.findChild(IdResources.eventsRecycler, view) as RecyclerView?
        if (eventsRecycler == null) throw missing(view, IdResources.eventsRecycler)
        val followers = ViewLookup.findChild(IdResources.followers, view) as TextView?
        if (followers == null) throw missing(view, IdResources.followers)
        if (ViewLookup.findChild(IdResources.followersLayout, view) as LinearLayout? == null) throw missing(view, IdResources.followersLayout)
        val following = ViewLookup.findChild(IdResources.following, view) as TextView?
        if (following == null) throw missing(view, IdResources.following)
        val followingContainer = ViewLookup.findChild(IdResources.followingContainer, view) as LinearLayout?
        if (followingContainer == null) throw missing(view, IdResources.followingContainer)
        val headerTitle = ViewLookup.findChild(IdResources.headerTitle, view) as TextView?
        if (headerTitle == null) throw missing(view, IdResources.headerTitle)
        val logoutButton = ViewLookup.findChild(IdResources.logoutButton, view) as LinearLayout?
        if (logoutButton == null) throw missing(view, IdResources.logoutButton)
        if (ViewLookup.findChild(IdResources.moreHeader, view) as TextView? == null) throw missing(view, IdResources.moreHeader)
        if (ViewLookup.findChild(IdResources.recommendedHeader, view) as TextView? == null) throw missing(view, IdResources.recommendedHeader)
        if (ViewLookup.findChild(IdResources.recommendedRecycler, view) as RecyclerView? == null) throw missing(view, IdResources.recommendedRecycler)
        if (ViewLookup.findChild(IdResources.recyclerContainer, view) as FrameLayout? == null) throw missing(view, IdResources.recyclerContainer)
        val settingsButton = ViewLookup.findChild(IdResources.settingsButton, view) as LinearLayout?
        if (settingsButton == null) throw missing(view, IdResources.settingsButton)
        // The root must be an EventSwipeRefreshLayout; this cast runs before the last three
        // checks, so a wrong root type shows up as a ClassCastException even if those views are
        // also missing.
        val root = view as EventSwipeRefreshLayout
        if (ViewLookup.findChild(IdResources.toolbarLayout, view) as CollapsingToolbarLayout? == null) throw missing(view, IdResources.toolbarLayout)
        if (ViewLookup.findChild(IdResources.topTab, view) as LinearLayout? == null) throw missing(view, IdResources.topTab)
        if (ViewLookup.findChild(IdResources.topTabText, view) as TextView? == null) throw missing(view, IdResources.topTabText)
        // The binding's constructor takes every view of the layout, in document order.
        return FragmentProfileGlobalBinding.bind(root)
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw missing(...);
     * getResourceName gives the full package:type/entry name and itself throws
     * Resources.NotFoundException for an unknown id.
     */
    private fun missing(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}
