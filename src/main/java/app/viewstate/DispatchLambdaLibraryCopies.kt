/*
 * Runs one action per case number on a target and an argument, casting each to the type that case
 * expects. Most cases yield Unit. Case 19 yields the fetch result, case 22 bounds or null, case 23
 * a snapshot, case 28 a new bundle, and cases 11 and 12 yield whatever their handler returns. Case
 * 13 holds the main logic: it compares scroll ranges with their last recorded values and, when
 * they moved, refreshes the bounds of tracked accessibility nodes and reports a subtree change. No
 * case keeps state beyond what its target holds.
 */
package app.viewstate

import android.view.KeyEvent
import android.view.MotionEvent
import activities.ActivityViewModels
import app.bringintoview.DispatchTask
import bounds.LayoutBounds
import bundles.ElementBundle
import factories.ActivityScopedFactory
import holders.InstanceHolder
import iterables.EmptyItems
import iterables.IterableOps
import kotlin.jvm.internal.Ref
import lazies.LazyJsonConverter
import lazies.LazyState
import listeners.AttachStateListener
import lists.PendingListUpdate
import models.FetchRequest
import models.SelectRequest
import modifiers.LocalConsumerNode
import modifiers.OutlineNode
import options.FetchOptions
import parts.BaseElement
import parts.ElementOptions
import platform.AdjustedSemanticsNode
import platform.AttachableComposeView
import platform.ComposeAccessibilityHelper
import platform.PlatformComposeView
import platform.ScrollObservation
import registerparams.RegisterActivityParameters
import registerparams.SportunityRegisterParameters
import repository.DataBinding
import repository.DataProvider
import results.ResultLoader
import screens.LifecycleWatcher
import screens.ScreenEntry
import sizes.SizeMath
import sources.CreationInput
import updates.FloatUpdater

// Cases 0, 6, 7, 11-13, 18, 19, 22, 23, 27 and 28 of DispatchLambda, moved here unchanged. 6, 7,
// 11-13 and 22 are Compose UI internals (node outline, modifier-local lookup, AndroidComposeView's
// key and motion dispatch, its accessibility delegate's scroll observation, bring-into-view bounds)
// with no public call; 0, 18, 19, 23, 27 and 28 are library lambdas (a float updater, a pending
// list update, a data source's fetch and select, a lazy instance holder, an element bundle) over
// types that neither the tree nor a library in pom.xml holds and that no app code names. Case 3
// (MaterialRegisterFragment's view model) is back in DispatchLambda.kt. Left out of the build
// under [internals].
            0 -> {
                (target as FloatUpdater).update(arg as Float?)
                // The case yields Unit rather than whatever update returns.
                Unit
            }
            /**
             * The outline is recomputed from the node's shape, using a size read from arg through
             * a and h(), arg's layoutDirection, and arg itself as the third argument.
             */
            6 -> {
                (target as OutlineNode).let { node ->
                    node.outline = node.shape.createOutline(
                        (arg as androidx.compose.ui.node.E_2).a.h(),
                        arg.layoutDirection,
                        arg
                    )
                }
                Unit
            }
            /**
             * The result of f_2.i for the consumer node under P_2.a is stored in the Ref, so the
             * caller reads it from element after the lambda returns.
             */
            7 -> {
                (target as Ref.ObjectRef<Any?>).element = androidx.compose.ui.node.f_2.i(
                    (arg as LocalConsumerNode),
                    androidx.compose.ui.layout.P_2.a
                )
                Unit
            }
            11 -> {
                PlatformComposeView.handleKeyEvent((target as PlatformComposeView), (arg as KeyEvent))
            }
            /**
             * The event comes first and the view second here, the reverse of case 11's argument
             * order.
             */
            12 -> {
                PlatformComposeView.handleMotionEvent((arg as MotionEvent), (target as PlatformComposeView))
            }
            13 -> {
                val observation = target as ScrollObservation
                val xRange = observation.xAxisRange
                val yRange = observation.yAxisRange
                val lastX = observation.lastXValue
                val lastY = observation.lastYValue
                // A delta is measured only when both the range and its last value exist; otherwise
                // it counts as no movement. For example, a range now producing 12f against a lastX
                // of 10f gives a deltaX of 2f.
                val deltaX = if (xRange != null && lastX != null) {
                    ((xRange.value as Producer).produce() as Number).toFloat() - lastX
                } else {
                    0.0f
                }
                val deltaY = if (yRange != null && lastY != null) {
                    ((yRange.value as Producer).produce() as Number).toFloat() - lastY
                } else {
                    0.0f
                }
                // Accessibility work runs only on actual movement; with both deltas at zero, only
                // the last values are refreshed below.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val nodeId = observation.nodeId
                    val helper = arg as ComposeAccessibilityHelper
                    val virtualId = helper.toVirtualViewId(nodeId)
                    // The first tracked view gets fresh screen bounds, because its position shifts
                    // with the scroll.
                    val trackedNode = helper.currentNodes().get(helper.trackedViewId) as AdjustedSemanticsNode?
                    if (trackedNode != null) {
                        // An IllegalStateException while reading bounds leaves that node's info
                        // unchanged, and the rest of the update still runs.
                        try {
                            val nodeInfo = helper.trackedNodeInfo
                            if (nodeInfo != null) {
                                val rect = helper.boundsInScreen(trackedNode)
                                nodeInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // bounds are not available right now; skip the update
                        }
                    }
                    // The second tracked view gets the same treatment, independently of the first.
                    val otherTrackedNode = helper.currentNodes().get(helper.otherTrackedViewId) as AdjustedSemanticsNode?
                    if (otherTrackedNode != null) {
                        try {
                            val nodeInfo = helper.otherTrackedNodeInfo
                            if (nodeInfo != null) {
                                val rect = helper.boundsInScreen(otherTrackedNode)
                                nodeInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // bounds are not available right now; skip the update
                        }
                    }
                    // The view is invalidated after the bounds update and before the subtree
                    // change is sent.
                    helper.view.invalidate()
                    // Ranges are stored under the virtual id only when the scrolled node still has
                    // a semantics node with a layout node, and the same condition gates
                    // sendSubtreeChanged.
                    val scrolledNode = helper.currentNodes().get(virtualId) as AdjustedSemanticsNode?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.node
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                if (xRange != null) {
                                    helper.xAxisRanges.set(virtualId, xRange)
                                }
                                if (yRange != null) {
                                    helper.yAxisRanges.set(virtualId, yRange)
                                }
                                helper.sendSubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // Last values are recorded on every call, moved or not, so the next call measures
                // from here. A null range leaves its last value as it was.
                if (xRange != null) {
                    observation.lastXValue = (xRange.value as Producer).produce() as Float?
                }
                if (yRange != null) {
                    observation.lastYValue = (yRange.value as Producer).produce() as Float?
                }
                Unit
            }
            18 -> {
                // A null list is passed as is to applyList, together with the update's extra
                // value.
                val items = arg as List<*>?
                (target as PendingListUpdate).let { update ->
                    update.target.applyList(items, update.extra)
                }
                Unit
            }
            /**
             * The entry pair supplies the provider as first and the fetch options as second; the
             * fetch result becomes the case's value.
             */
            19 -> {
                (target as DataBinding).let { binding ->
                    val entry = binding.entry
                    (entry.first as DataProvider).source.fetch((arg as FetchRequest), (entry.second as FetchOptions))
                }
            }
            /**
             * A task whose produced bounds are non-null wins and returns them from the whole
             * dispatch at once; otherwise the bounds come from arg.
             */
            22 -> {
                val task = target as DispatchTask?
                if (task != null) {
                    val bounds = task.produce() as LayoutBounds?
                    if (bounds != null) {
                        return bounds
                    }
                }
                // only an attached node has usable bounds
                val node = (arg as androidx.compose.ui.node.e0_2).takeIf { it.J0().n }
                // When the node is attached, a value is built from 0L and the node's size via
                // SizeMath; when it is not, the case yields null.
                if (node != null) {
                    com.bumptech.glide.e_2.a(0L, SizeMath.toSize(node.c))
                } else {
                    null
                }
            }
            23 -> {
                (target as ResultLoader).let { loader ->
                    val source = (loader.entry.first as DataProvider).source
                    // The selection under the loader's filter passes through
                    // IterableOps.toSnapshot before it is returned.
                    IterableOps.toSnapshot(source.select(loader.filter, (arg as SelectRequest)) as Iterable<*>)
                }
            }
            27 -> {
                (target as InstanceHolder).let {
                    // The instance is created only once; later calls with the holder already set
                    // ignore arg.
                    if (it.instance == null) {
                        it.instance = it.create((arg as CreationInput))
                    }
                }
                Unit
            }
            28 -> {
                // A new bundle pairs the element with EmptyItems.instance and the given options.
                val options = arg as ElementOptions
                ElementBundle((target as BaseElement), EmptyItems.instance, options)
            }
