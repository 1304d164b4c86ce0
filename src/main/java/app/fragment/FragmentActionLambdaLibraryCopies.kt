/*
 * Runs the receiver-side steps of a kind-keyed dispatch, each branch casting the receiver and
 * returning done, a value or null. Kind 13 drains a focus invalidation tracker: it visits the
 * target's ancestors and the recorded focus event nodes, then calls onInvalidate, empties both
 * sets and clears the scheduled flag. Kind 14 calls a controller's onInvalidate only in some focus
 * states. Kinds 15 to 17 hand off to actions and screen closing. Kind 25 builds a content-capture
 * adapter for a view on newer SDKs. Kinds 26 and 27 clear an Android host view's focus and read
 * its state.
 */
package app.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.node.t0_2
import androidx.lifecycle.s0_2
import app.actions.GlobalActions
import app.callback.Producer
import app.capture.ContentCaptureSessions
import app.channel.EventChannel
import app.check.Checks
import app.common.UnitValue
import app.compat.ContentCaptureCompat
import app.contentcapture.ContentCaptureAdapter
import app.coroutines.CoroutineBuilders
import app.mireria.MireRiaResult
import app.mireria.MireRiaViewModel
import app.extensions.ImageExtensions
import app.focus.FocusController
import app.focus.FocusInvalidationTracker
import app.focus.FocusTarget
import app.followers.FollowersViewModel
import app.followers.LoadMoreFollowersTask
import app.host.AndroidHostView
import app.livedata.LiveDataEvents
import app.modifier.KeyModifierNode
import app.profile.setup.ProfileSetupViewModel2
import app.purchase.PurchaseProductAction
import app.purchase.PurchaseViewModel
import app.routemap.RouteMapViewModel
import app.timeline.EventDetailViewModel
import app.ui.ScreenController
import com.mylaps.eventapp.kennedymarssomeren.R
import dashboard.DashboardViewModel
import dashboard.DashboardWork
import kotlin.jvm.internal.j_2
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.plus.compare.category.CompareToCategoryFragment
import nu.veldezo.event_core.feature.plus.compare.event.CompareToEventFragment
import nu.veldezo.event_core.feature.plus.compare.myfavourites.CompareToMyFavouritesFragment
import nu.veldezo.event_core.feature.plus.compare.tracx.CompareToTracxFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.shared.data.model.Pagination

// Cases 13-17 and 25-27 of FragmentActionLambda, moved here unchanged: copies of Compose UI
// internals with no public call of the same effect (13: the focus invalidation pass over
// FocusTargetNode/FocusEventModifierNode metadata; 14: the focus owner's invalidation request; 25:
// the Compose host view's content-capture manager; 26, 27: the Android host view's focus clearing
// and state), and 15-17 over types that neither the tree nor a library in pom.xml holds
// (GlobalActions.perform, ScreenController.close): no app code names those types, and their one
// call each gives nothing to write them from. Left out of the build under [internals].
            13 -> {
                // The tracker supplies everything this branch uses and resets: the target
                // reference, the focusTargets and focusEventNodes sets, the onInvalidate callback
                // and the scheduled flag.
                val tracker = receiver as FocusInvalidationTracker
                val target = tracker.targetRef.get() as FocusTarget?
                val focusTargets = tracker.focusTargets
                val focusEventNodes = tracker.focusEventNodes
                // With no target there are no ancestors to walk, so only the recorded event nodes
                // are scanned.
                if (target == null) {
                    val elements = focusEventNodes.elements
                    val metadata = focusEventNodes.metadata
                    // Each metadata long covers one group of slots, and lastGroup is the index of
                    // the last group scanned. With one long or none this is negative, and the scan
                    // is skipped.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // Gives 8 slots for every group before lastGroup and 7 on
                                // lastGroup. For group 1 and lastGroup 2, 1 - 2 = -1, its inv() is
                                // 0, 0 ushr 31 is 0, so count is 8. For group 2, the difference 0
                                // inverts to -1, and -1 ushr 31 is 1, so count is 7.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // Only the lowest byte of slots is tested, and it belongs to
                                    // the current slot. The matching element is at (group shl 3) +
                                    // slot, so group 2, slot 3 gives index 19.
                                    if ((slots and 0xffL) < 128L) {
                                        val eventNode = elements[(group shl 3) + slot] as androidx.compose.ui.node.c_2
                                        val activeState = FocusStateImpl.Active
                                        eventNode.F0()
                                        throw NullPointerException()
                                    }
                                    // Shifts the next slot's byte into the lowest position for the
                                    // following test.
                                    slots = slots shr 8
                                }
                                // A group with fewer than 8 slots is the last one, so the scan
                                // stops there.
                                if (count != 8) break
                            }
                            if (group == lastGroup) break
                            group++
                        }
                    }
                } else if (target.isAttached) {
                    // onFocusInvalidated runs only for targets that were recorded in focusTargets.
                    // The focus state is read for every attached target.
                    if (focusTargets.contains(target)) {
                        target.onFocusInvalidated()
                    }
                    target.focusState()
                    // The ancestor walk needs an attached node. Otherwise Checks.illegalState is
                    // called with this message.
                    if (!target.node.isAttached) {
                        Checks.illegalState("visitAncestors called on an unattached node")
                    }
                    // Two cursors drive the walk. node moves up one layout node's modifier chain
                    // through parent, and layoutNode moves to the parent layout node through u().
                    var node: KeyModifierNode? = target.node
                    var layoutNode: androidx.compose.ui.node.C_2? = androidx.compose.ui.node.f_2.w(target)
                    var activeCount = 0
                    // Walk up the ancestors, looking for focus event nodes that need an update
                    while (layoutNode != null) {
                        // A layout node's chain is walked only when its head's aggregateKinds
                        // shares a bit with 0x1400. Inside it, only nodes whose own kinds share
                        // such a bit are examined.
                        if (((layoutNode.D.head as KeyModifierNode).aggregateKinds and 0x1400) != 0) {
                            while (node != null) {
                                val kinds = node.kinds
                                if ((kinds and 0x1400) != 0) {
                                    if ((kinds and 0x400) != 0) {
                                        // activeCount counts nodes with bit 0x400 met so far. The
                                        // check below uses it to tell the first such node (count 1
                                        // or less) apart from later ones.
                                        activeCount++
                                    }
                                    if (node is androidx.compose.ui.node.c_2 && focusEventNodes.contains(node)) {
                                        if (activeCount <= 1) {
                                            (node as androidx.compose.ui.node.c_2).F0()
                                            throw NullPointerException()
                                        }
                                        val eventNode = node as androidx.compose.ui.node.c_2
                                        val activeState = FocusStateImpl.Active
                                        eventNode.F0()
                                        throw NullPointerException()
                                    }
                                }
                                node = node.parent
                            }
                        }
                        // Once a chain is done, the walk moves to the parent layout node and
                        // starts again at that chain's tail. Without a parent the outer loop ends.
                        // A parent without a chain leaves node null, so the walk moves on to the
                        // next parent.
                        layoutNode = layoutNode.u()
                        if (layoutNode != null) {
                            val chain = layoutNode.D
                            if (chain != null) {
                                node = chain.tail as t0_2
                                continue
                            }
                        }
                        node = null
                    }
                    // After the ancestor walk, the recorded event nodes get the same
                    // group-by-group scan as in the no-target case.
                    val elements = focusEventNodes.elements
                    val metadata = focusEventNodes.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        val eventNode = elements[(group shl 3) + slot] as androidx.compose.ui.node.c_2
                                        val activeState = FocusStateImpl.Active
                                        eventNode.F0()
                                        throw NullPointerException()
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) break
                            }
                            if (group == lastGroup) break
                            group++
                        }
                    }
                }
                // The sets are emptied and scheduled is reset only after onInvalidate has run.
                // Anything added to the sets during the callback is therefore cleared too, and the
                // tracker ends empty and unscheduled, ready for the next pass.
                tracker.onInvalidate.invoke()
                focusTargets.clear()
                focusEventNodes.clear()
                tracker.scheduled = false
                done
            }
            /**
             * Invalidates only when no target is active or the root target reports Inactive.
             * Otherwise nothing is called.
             */
            14 -> { val r = receiver as FocusController; if (r.activeTarget == null || r.rootTarget.focusState() == FocusStateImpl.Inactive) r.onInvalidate.invoke(); done }
            15 -> { receiver as GlobalActions; GlobalActions.perform(); done }
            16 -> { (receiver as ScreenController).close(); done }
            17 -> { (receiver as ScreenController).close(); done }
            25 -> {
                val r = receiver as View
                // SDK 30 and up first prepares the view. SDK 29 and up then looks up its session.
                // Below 29, or when no session is found, the result is null.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) ContentCaptureCompat.prepare(r)
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = ContentCaptureSessions.sessionFor(r)
                    if (session != null) return ContentCaptureAdapter(session, r)
                }
                null
            }
            /**
             * Clears the host's focus when the host or one of its children holds it.
             */
            26 -> { val r = receiver as AndroidHostView; if (r.isFocused || r.hasFocus()) r.clearFocus() else if (r.hasFocus()) { val view = r.findFocus(); view?.clearFocus(); r.clearFocus() }; done }
            27 -> (receiver as AndroidHostView).currentState()
