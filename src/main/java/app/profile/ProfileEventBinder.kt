/*
 * Checks that a profile event layout holds each view it needs, then returns a binding for it. The
 * lookups run in a fixed order inside a labelled run block. Before each lookup, id is set to that
 * view's id, so a null result leaves the block with id naming the first missing view, and the
 * throw at the end reports it. The view passed in must itself be the EventSwipeRefreshLayout root,
 * and the binding is built from that root by FragmentProfileEventBinding.bind. As a (View) ->
 * binding function object, it can be passed wherever such a factory is expected.
 */
package app.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.components.EventSwipeRefreshLayout
import nu.veldezo.event_core.databinding.FragmentProfileEventBinding
import views.ViewLookup

// Binds the profile event layout; the id of the first missing view is reported.
object ProfileEventBinder : (View) -> FragmentProfileEventBinding {
    override fun invoke(view: View): FragmentProfileEventBinding {
        // id starts at the first lookup's id, so a failure of the very first lookup is reported
        // correctly; every later lookup reassigns it first.
        var id: Int = com.davemorrissey.labs.subscaleview.R.id.actions
        // Each failed lookup jumps to the end of this block and on to the throw; only a pass with
        // every view found reaches the return.
        run lookup@{
            // A view that is found but has another type throws ClassCastException from the cast
            // rather than counting as missing.
            val actions = ViewLookup.findChildViewById(com.davemorrissey.labs.subscaleview.R.id.actions, view) as FrameLayout?
                ?: return@lookup
            id = R.id.activityHeader
            val activityHeader = ViewLookup.findChildViewById(R.id.activityHeader, view) as TextView?
                ?: return@lookup
            id = R.id.activityRecycler
            val activityRecycler = ViewLookup.findChildViewById(R.id.activityRecycler, view) as RecyclerView?
                ?: return@lookup
            id = R.id.appBarLayout
            val appBarLayout = ViewLookup.findChildViewById(R.id.appBarLayout, view) as AppBarLayout?
                ?: return@lookup
            id = R.id.arrow
            val arrow = ViewLookup.findChildViewById(R.id.arrow, view) as ImageView?
                ?: return@lookup
            id = R.id.avatar
            val avatar = ViewLookup.findChildViewById(R.id.avatar, view) as ImageView?
                ?: return@lookup
            id = R.id.avatarCard
            val avatarCard = ViewLookup.findChildViewById(R.id.avatarCard, view) as CardView?
                ?: return@lookup
            id = R.id.avatarPlaceholder
            val avatarPlaceholder = ViewLookup.findChildViewById(R.id.avatarPlaceholder, view) as ImageView?
                ?: return@lookup
            id = R.id.background
            // background, divider1 and divider2 are taken as plain View, so any view type passes;
            // only their absence fails.
            val background: View = ViewLookup.findChildViewById(R.id.background, view)
                ?: return@lookup
            id = R.id.bottomContent
            val bottomContent = ViewLookup.findChildViewById(R.id.bottomContent, view) as ConstraintLayout?
                ?: return@lookup
            id = R.id.connectStartNrButton
            val connectStartNrButton = ViewLookup.findChildViewById(R.id.connectStartNrButton, view) as EventProfileStateButton?
                ?: return@lookup
            id = R.id.coordinator
            // The result is not kept, but a missing coordinator still aborts with its id, as do
            // moreHeader, toolbarLayout and topSpace.
            ViewLookup.findChildViewById(R.id.coordinator, view) as CoordinatorLayout?
                ?: return@lookup
            id = R.id.divider1
            val divider1: View = ViewLookup.findChildViewById(R.id.divider1, view)
                ?: return@lookup
            id = R.id.divider2
            val divider2: View = ViewLookup.findChildViewById(R.id.divider2, view)
                ?: return@lookup
            id = R.id.followers
            val followers = ViewLookup.findChildViewById(R.id.followers, view) as TextView?
                ?: return@lookup
            id = R.id.followersContainer
            val followersContainer = ViewLookup.findChildViewById(R.id.followersContainer, view) as LinearLayout?
                ?: return@lookup
            id = R.id.following
            val following = ViewLookup.findChildViewById(R.id.following, view) as TextView?
                ?: return@lookup
            id = R.id.followingContainer
            val followingContainer = ViewLookup.findChildViewById(R.id.followingContainer, view) as LinearLayout?
                ?: return@lookup
            id = R.id.headerTitle
            val headerTitle = ViewLookup.findChildViewById(R.id.headerTitle, view) as TextView?
                ?: return@lookup
            id = R.id.logoutButton
            val logoutButton = ViewLookup.findChildViewById(R.id.logoutButton, view) as LinearLayout?
                ?: return@lookup
            id = R.id.moreHeader
            ViewLookup.findChildViewById(R.id.moreHeader, view) as TextView?
                ?: return@lookup
            id = R.id.qrButton
            val qrButton = ViewLookup.findChildViewById(R.id.qrButton, view) as EventActionButton?
                ?: return@lookup
            id = R.id.recommendedHeader
            val recommendedHeader = ViewLookup.findChildViewById(R.id.recommendedHeader, view) as TextView?
                ?: return@lookup
            id = R.id.recommendedViewPager
            val recommendedViewPager = ViewLookup.findChildViewById(R.id.recommendedViewPager, view) as ComposeView?
                ?: return@lookup
            id = R.id.settingsButton
            val settingsButton = ViewLookup.findChildViewById(R.id.settingsButton, view) as LinearLayout?
                ?: return@lookup
            id = R.id.startNumber
            val startNumber = ViewLookup.findChildViewById(R.id.startNumber, view) as TextView?
                ?: return@lookup
            id = R.id.startNumberLayout
            val startNumberLayout = ViewLookup.findChildViewById(R.id.startNumberLayout, view) as LinearLayout?
                ?: return@lookup
            // The root cast sits between the startNumberLayout and toolbarLayout checks. A root of
            // another type therefore throws ClassCastException here, after the earlier views were
            // found, instead of the missing-view error.
            val swipeRefresh = view as EventSwipeRefreshLayout
            id = R.id.toolbarLayout
            ViewLookup.findChildViewById(R.id.toolbarLayout, view) as CollapsingToolbarLayout?
                ?: return@lookup
            id = R.id.topSpace
            ViewLookup.findChildViewById(R.id.topSpace, view) as Space?
                ?: return@lookup
            id = R.id.topTab
            val topTab = ViewLookup.findChildViewById(R.id.topTab, view) as LinearLayout?
                ?: return@lookup
            id = R.id.topTabText
            val topTabText = ViewLookup.findChildViewById(R.id.topTabText, view) as TextView?
                ?: return@lookup
            // swipeRefresh is passed twice, as the root and as its own field. The argument order
            // must match the binding constructor.
            // The binding's constructor takes every view of the layout, in document order.
            return FragmentProfileEventBinding.bind(swipeRefresh)
        }

        // Reached only after a null lookup. getResourceName turns the numeric id into its
        // package:type/name form, so a missing avatar ends the message with id/avatar; an id with
        // no resource makes it throw Resources.NotFoundException instead.
        throw NullPointerException("Missing required view with ID: "
            .plus(view.getResources().getResourceName(id)))
    }
}
