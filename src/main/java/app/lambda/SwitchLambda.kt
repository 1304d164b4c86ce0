/*
 * Runs one of many unrelated small callbacks, chosen by caseId. The three stored fields are cast
 * to whatever that case expects, so a field of the wrong type fails with ClassCastException. The
 * callbacks cover link text restyling, socket reads, background saves of repository responses,
 * chat queue failures, leaving a chat, fragment lifecycle observers, a saveable registry,
 * drag-and-drop target search, layout placement, draw-layer properties, scroll animation, pointer
 * velocity and purchased-item image loading. Cases 0 and 1 work together: case 1 creates a case-0
 * instance with a fresh shared BooleanRef and passes every text range through it in order. Every
 * caseId outside 0 to 25 falls to the purchased-collection branch.
 */
package app.lambda

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.lifecycle.Lifecycle
import animation.AnimatedFloat
import animation.AnimatedState
import animation.ServiceHolder
import backcallbacks.LifecycleCallback
import backhandling.CallbackDispatcher
import callbacks.LoadCallback
import callbacks.ResultCallback
import chat.ChatLeaveCallback
import chat.ChatLeaveErrorCallback
import app.chat.ChatRepository
import checks.Checks
import cleanup.CallbackRemoval
import collectionutils.ArrayUtils
import collectionutils.CollectionExtensions
import com.garnoro.close.model.transfer.ImageData
import common.NamedHolder
import comparators.ItemComparator
import content.ChatCoverItem
import content.PurchasedItemWithImages
import coroutines.CancellableTask
import coroutines.CoroutineBuilders
import coroutines.GlobalTaskScope
import coroutines.TaskDispatchers
import coroutines.TaskScope
import app.purchase.DisposeCallback
import draganddrop.DragHolder
import draganddrop.DropTargetNode
import dragevents.DragEventInfo
import drawblocks.DrawBlock
import drawscope.ContentDrawer
import entities.ChatQueueItem
import entities.StoredImage
import failures.Failure
import focus.FocusNode
import focus.FocusSearchState
import graphics.DrawScope
import graphics.TransformOriginValue
import images.ImageKey
import imagetypes.ImageType
import layers.DrawLayer
import layoutnodes.PlacementOffsetLambdaNode
import layoutnodes.PlacementOffsetNode
import layoutnodes.PlacementPaddingNode
import loading.ImageLoadState
import matching.RangeMatcher
import mathutils.MathUtils
import model.CountdownClock
import model.PurchasedCollectionResponse
import model.PurchasedCollectionsResult
import model.PurchasedItemEntry
import model.ShopProductResponse
import navigation.ListHolder
import network.TimeoutErrors
import app.profile.setup.FragmentCallbackAdapter
import platform.HostView
import repository.ErrorFailureTask
import repository.GeneralFailureTask
import repository.ImageService
import repository.LoadImageTask
import app.chat.MessageQueue
import repository.PurchasedItemCollectionService
import repository.SavePurchasedItemsTask
import repository.SaveShopProductTask
import repository.SaveTimetableTask
import repository.ShopProductCallback
import app.chat.ShopProductService
import app.chat.TimetableService
import requests.RequestInfo
import runtime.ObservableState
import runtime.StateValue
import saveable.Callback
import saveable.Entry
import saveable.MapHolder
import scrolling.DragEventDefaults
import scrolling.DragHandlerNode
import scrolling.DragStoppedEvent
import scrolling.ScrollAnimationNode
import scrolling.ScrollLogic
import scrolling.ScrollScopeHolder
import okio.BufferedSource
import trackerutils.TrackerUtils
import units.PackedIntOffset
import units.ScreenDensity
import units.VelocityValues
import velocity.PointerVelocityTracker
import velocitycore.AxisVelocityTracker
import velocitycore.VelocitySample
import viewstate.UiState
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.util.TreeMap
import java.util.concurrent.Semaphore
import kotlin.jvm.internal.Ref

/**
 * One-argument function whose behaviour is selected by [caseId]; the values it works on
 * are carried in [first], [second] and [third].
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Builds a case-18 focus-search filter. The start node is skipped, reaching the search root
     * throws, and onFound decides whether any other visited node counts as found.
     */
    constructor(node: FocusNode, state: FocusSearchState, onFound: Function1<*, *>) : this(node, state, onFound, 18)

    /**
     * Each branch casts value and the fields to its own types. Cases 0, 10, 11, 12, 18 and 19
     * return a value the caller uses; every other case returns Unit.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (caseId) {
            // first is a BooleanRef that carries state between calls, second is the range to
            // compare against, and third is the replacement style. The ranges must be passed in
            // sequence through one instance, because each call's flag gates the next call. A new
            // BooleanRef starts false, so the first range passed is never rewritten.
            0 -> {
                // Replaces the style of the range matching the link range once the previous range equalled it
                val range = value as androidx.compose.ui.text.f_2
                val merged = first as Ref.BooleanRef
                val original = second as androidx.compose.ui.text.f_2
                // A rewrite needs three things: the flag from the previous call, a C_2 in this
                // range's a, and b and c equal to those of original. The replacement keeps this
                // range's b and c.
                val result = if (merged.element && range.a is androidx.compose.ui.text.C_2 &&
                    range.b == original.b && range.c == original.c
                ) {
                    // If third is null, a newly constructed C_2 takes its place, so the rebuilt
                    // f_2 never gets a null style.
                    val style = third as androidx.compose.ui.text.C_2?
                    androidx.compose.ui.text.f_2(range.b, range.c, style ?: androidx.compose.ui.text.C_2())
                } else {
                    range
                }
                // The flag is written after the result is chosen, so it only affects the next
                // call. It becomes true when this range equals original, not when a rewrite
                // happened.
                merged.element = original == range
                result
            }
            // value is the holder whose text is restyled, second is the link range, and third
            // supplies the interaction state whose low three bits are tested below.
            1 -> {
                val scope = value as StateHolder
                val range = second as androidx.compose.ui.text.f_2
                val annotation = range.a
                val styles = (annotation as androidx.compose.ui.text.m_2).a()
                val baseStyle = styles?.a
                val state = (third as StyleHolder).interactionState

                // Bit 1, 2 and 4 of the interaction state select the extra styles to merge
                var focusedStyle = if ((state.getIntValue() and 1) != 0) annotation.a()?.b else null
                // baseStyle contributes even when bit 1 is clear. For state 0 with base B,
                // focusedStyle becomes B.c(null), and that result then flows through the hovered
                // and pressed steps.
                if (baseStyle != null) {
                    focusedStyle = baseStyle.c(focusedStyle)
                }
                var hoveredStyle = if ((state.getIntValue() and 2) != 0) annotation.a()?.c else null
                // Each style that is present becomes the receiver of c for the next one. Example:
                // state 3 gives hovered = (base.c(focused)).c(hovered annotation), and then
                // linkStyle = hovered.c(null) because bit 4 is clear.
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.c(hoveredStyle)
                }
                var pressedStyle: androidx.compose.ui.text.C_2? = null
                if ((4 and state.getIntValue()) != 0) {
                    pressedStyle = annotation.a()?.d
                }
                // If there is no base style and no bit is set, linkStyle is null, and case 0 then
                // uses a new C_2 for a rewritten range.
                val linkStyle = if (hoveredStyle != null) hoveredStyle.c(pressedStyle) else pressedStyle

                val mergedFlag = Ref.BooleanRef()
                // Each restyle gets its own case-0 instance with a fresh flag, so the
                // order-dependent matching starts over and no state leaks between texts.
                val mapper = SwitchLambda(mergedFlag, range, linkStyle, 0)
                val builder = androidx.compose.ui.text.e_2(scope.text)
                val ranges = builder.c
                val size = ranges.size
                var i = 0
                // Every entry is converted with a(Int.MIN_VALUE), mapped, and written back at the
                // same index as a new d_2. The count and order of ranges stay the same.
                while (i < size) {
                    val mapped = mapper.invoke(
                        (ranges[i] as androidx.compose.ui.text.d_2).a(Int.MIN_VALUE)
                    ) as androidx.compose.ui.text.f_2
                    ranges[i] = androidx.compose.ui.text.d_2(mapped.a, mapped.b, mapped.c, mapped.d)
                    i++
                }
                // styledText is replaced only after all ranges are mapped. If a cast fails midway,
                // styledText keeps its old value.
                scope.styledText = builder.e()
                Unit
            }
            // Reads from the BufferedSource in second into the given ByteBuffer. The lambda
            // returns Unit, so the byte count goes out through the IntRef in first; under the
            // ByteBuffer read contract it is -1 once the source is exhausted.
            2 -> {
                val buffer = value as ByteBuffer
                val read: Int
                try {
                    read = (second as BufferedSource).read(buffer)
                } catch (e: Throwable) {
                    // A SocketTimeoutException is wrapped by TimeoutErrors.socketTimeout together
                    // with the RequestInfo in third. Any other throwable is rethrown unchanged.
                    throw if (e is SocketTimeoutException) {
                        TimeoutErrors.socketTimeout(third as RequestInfo, e)
                    } else e
                }
                (first as Ref.IntRef).element = read
                Unit
            }
            // Starts a background save of the product in the global scope, using the string in
            // second, then calls the callback right away. The callback does not wait for the save,
            // so it can run before the product is stored.
            3 -> {
                val product = value as ShopProductResponse
                val service = first as ShopProductService
                CoroutineBuilders.launch(
                    GlobalTaskScope.instance, TaskDispatchers.background, null,
                    SaveShopProductTask(product, service, second as String, null), 2
                )
                (third as ShopProductCallback).invoke(product)
                Unit
            }
            4 -> {
                // A null ImageData, or one whose imageData is null, calls the callback with null
                // at once and starts no task.
                val data = value as ImageData?
                if (data?.imageData != null) {
                    val service = first as ImageService
                    // The callback goes into LoadImageTask, which receives the service, the key
                    // and the data. The callback is not called here on this path.
                    CoroutineBuilders.launch(
                        GlobalTaskScope.instance, TaskDispatchers.background, null,
                        LoadImageTask(service, second as ImageKey, data, third as (Any?) -> Any?, null), 2
                    )
                } else {
                    (third as (Any?) -> Any?).invoke(null)
                }
                Unit
            }
            // Same pattern as case 3 for a CountdownClock: a background SaveTimetableTask, then an
            // immediate callback through ShopProductCallback.
            5 -> {
                val timetable = value as CountdownClock
                val service = first as TimetableService
                CoroutineBuilders.launch(
                    GlobalTaskScope.instance, TaskDispatchers.background, null,
                    SaveTimetableTask(timetable, service, second as String, null), 2
                )
                (third as ShopProductCallback).invoke(timetable)
                Unit
            }
            // Same pattern for a purchased collection: a background SavePurchasedItemsTask with
            // the string in second, then an immediate callback.
            6 -> {
                val collection = value as PurchasedCollectionResponse
                val service = first as PurchasedItemCollectionService
                CoroutineBuilders.launch(
                    GlobalTaskScope.instance, TaskDispatchers.background, null,
                    SavePurchasedItemsTask(service, collection, second as String, null), 2
                )
                (third as ShopProductCallback).invoke(collection)
                Unit
            }
            // Both branches pass the queue item, the MessageQueue and the Semaphore from third to
            // a background task. Only a Failure.Error also passes the failure itself, through
            // ErrorFailureTask. Every other Failure goes to GeneralFailureTask without it.
            7 -> {
                val failure = value as Failure
                val semaphore = third as Semaphore
                if (failure is Failure.Error) {
                    val item = first as ChatQueueItem
                    val queue = second as MessageQueue
                    CoroutineBuilders.launch(
                        GlobalTaskScope.instance, TaskDispatchers.background, null,
                        ErrorFailureTask(item, failure, queue, semaphore, null), 2
                    )
                } else {
                    val queue = second as MessageQueue
                    val item = first as ChatQueueItem
                    CoroutineBuilders.launch(
                        GlobalTaskScope.instance, TaskDispatchers.background, null,
                        GeneralFailureTask(item, queue, semaphore, null), 2
                    )
                }
                Unit
            }
            // Leaves the chat found in the cover item's header. The no-argument function in third
            // is wrapped as the success callback, and the repository plus the one-argument
            // function in second are wrapped as the error callback.
            8 -> {
                val chatContent = value as ChatCoverItem
                val chat = chatContent.header.chat
                val onLeft = ChatLeaveCallback(third as () -> Any?, 0)
                val repository = first as ChatRepository
                val onError = ChatLeaveErrorCallback(repository, second as (Any?) -> Any?, 2)
                val dataSource = repository.dataSource
                dataSource.api.leaveChat(chat.id, onLeft, onError)
                Unit
            }
            // An observer built by the holder's observerFactory from the UiState is passed to the
            // view lifecycle's a only when three things hold: the owner is non-null, no pending
            // entry is named like the fragment's tag, and the lifecycle's b() is at least CREATED.
            9 -> {
                val owner = value as androidx.lifecycle.K?
                val holder = first as ListHolder
                val fragment = second as androidx.fragment.app.H_2
                // any stops at the first entry whose name equals the tag. An empty pendingEntries
                // list gives false, so registration can go ahead.
                val pending = holder.pendingEntries.any { (it as NamedHolder).name == fragment.tag }
                if (owner != null && !pending) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (lifecycle.b().isAtLeast(Lifecycle.State.CREATED)) {
                        val state = third as UiState
                        lifecycle.a(holder.observerFactory.invoke(state) as androidx.lifecycle.J_2)
                    }
                }
                Unit
            }
            // Wraps the ObservableState in third as the observer and passes owner and observer to
            // the live data's e. The returned DisposeCallback is built from the same live data and
            // observer.
            10 -> {
                val observer = FragmentCallbackAdapter(6, third as ObservableState)
                val owner = second as androidx.lifecycle.K
                val liveData = first as androidx.lifecycle.S_2
                liveData.e(owner, observer)
                DisposeCallback(2, liveData, observer)
            }
            // Registers third as the callback for the key in second and returns an Entry tying
            // holder, key and callback together.
            11 -> {
                val holder = first as MapHolder
                // A duplicate key is rejected before anything changes. Registering "a" twice keeps
                // the first callback and throws on the second call.
                if (holder.entries.containsKey(second)) {
                    throw IllegalArgumentException("Key $second was used multiple times ")
                }
                // Any saved value for this key is dropped before the callback is stored, so the
                // key never holds both.
                holder.savedValues.remove(second)
                val entries = holder.entries
                val callback = third as Callback
                entries.set(second, callback)
                Entry(holder, second, callback)
            }
            // Acts as a visitor for a descendant traversal looking for a drop target. A node
            // matches only if the drag manager lists it among its targets and b_2.d accepts it at
            // the event's position from RangeMatcher.
            12 -> {
                val node = value as androidx.compose.ui.node.v0_2
                val target = node as DropTargetNode
                val source = second as DropTargetNode
                val manager = (androidx.compose.ui.node.f_2.x(source) as HostView).dragAndDropManager as DragHolder
                if (manager.targets.contains(target) &&
                    com.google.common.util.concurrent.b_2.d(target, RangeMatcher.positionOf(third as DragEventInfo))
                ) {
                    (first as Ref.ObjectRef<Any?>).element = node
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
            // Places the placeable in third offset along the node's orientation only. When V() of
            // first is true, the offset comes from g().c of the current state value; otherwise it
            // comes from k().
            13 -> {
                val scope = value as androidx.compose.ui.layout.Q_2
                val lookingAhead = (first as androidx.compose.ui.layout.J_2).V()
                val node = second as androidx.compose.material.O_2
                val offset = if (lookingAhead) {
                    node.o.g().c((node.o.i as StateValue).value)
                } else {
                    node.o.k()
                }
                val orientation = node.q
                // Orientation has only Horizontal and Vertical, so exactly one axis gets the
                // offset. Example: Horizontal with offset 12.6 places at roundToInt(12.6) on x and
                // roundToInt(0.0) on y.
                val x = if (orientation == Orientation.Horizontal) offset else 0.0f
                val y = if (orientation == Orientation.Vertical) offset else 0.0f
                androidx.compose.ui.layout.Q_2.d(
                    scope, third as androidx.compose.ui.layout.S_2,
                    MathUtils.roundToInt(x), MathUtils.roundToInt(y)
                )
                Unit
            }
            // Copies the current animated values onto the draw scope. second drives scaleX and
            // scaleY together, third drives alpha, and first supplies the packed transform origin.
            14 -> {
                val scope = value as DrawScope
                val scale = second as AnimatedFloat
                scope.setScaleX((scale.valueState.value as Number).toFloat())
                scope.setScaleY((scale.valueState.value as Number).toFloat())
                scope.setAlpha(((third as AnimatedFloat).valueState.value as Number).toFloat())
                scope.setTransformOrigin(((first as ObservableState).value as TransformOriginValue).packedValue)
                Unit
            }
            // Starts a Q_2 job for the state and target float in the TaskScope from first. A P_2
            // built from the state and the function in third is registered to run when that job
            // completes.
            15 -> {
                val target = (value as Number).toFloat()
                val state = second as androidx.compose.material3.p0_2
                val task = CoroutineBuilders.launch(
                    first as TaskScope, null, null,
                    androidx.compose.material3.Q_2(state, target, null), 3
                )
                task.onCompletion(androidx.compose.material3.P_2(state, third as () -> Any?, 1))
                Unit
            }
            // Same placement as case 13, but for the material3 node type. The look-ahead offset is
            // read through h() instead of g().
            16 -> {
                val scope = value as androidx.compose.ui.layout.Q_2
                val lookingAhead = (first as androidx.compose.ui.layout.J_2).V()
                val node = second as androidx.compose.material3.internal.q_2
                val offset = if (lookingAhead) {
                    node.o.h().c((node.o.i as StateValue).value)
                } else {
                    node.o.k()
                }
                val orientation = node.q
                val x = if (orientation == Orientation.Horizontal) offset else 0.0f
                val y = if (orientation == Orientation.Vertical) offset else 0.0f
                androidx.compose.ui.layout.Q_2.d(
                    scope, third as androidx.compose.ui.layout.S_2,
                    MathUtils.roundToInt(x), MathUtils.roundToInt(y)
                )
                Unit
            }
            // Runs the DrawBlock in third against the draw context of the incoming ContentDrawer.
            // For the duration of the block, node.b is replaced by second.
            17 -> {
                val drawer = value as ContentDrawer
                val node = first as androidx.compose.ui.node.E_2
                // The previous node.b is kept so the outer finally can put it back, even if
                // reading the drawer's context throws.
                val previousNode = node.b
                val canvasDrawer = node.a
                node.b = second as androidx.compose.ui.node.n_2
                try {
                    val density = drawer.getDrawContext().n()
                    val direction = drawer.getDrawContext().s()
                    val canvas = drawer.getDrawContext().m()
                    val size = drawer.getDrawContext().t()
                    val layer = drawer.getDrawContext().c as DrawLayer
                    val block = third as DrawBlock
                    // All five previous context values are captured before any setter runs, so the
                    // inner finally restores exactly what was there.
                    val previousDensity = canvasDrawer.drawContext.n()
                    val previousDirection = canvasDrawer.drawContext.s()
                    val previousCanvas = canvasDrawer.drawContext.m()
                    val previousSize = canvasDrawer.drawContext.t()
                    val context = canvasDrawer.drawContext
                    val previousLayer = context.c as DrawLayer
                    // Draw with the caller's context, then put the previous one back
                    context.A(density)
                    context.B(direction)
                    context.z(canvas)
                    context.C(size)
                    context.c = layer
                    // save and the restore in finally always come as a pair. An exception from the
                    // block leaves neither the canvas nor the shared draw context changed.
                    canvas.save()
                    try {
                        block.invoke(node)
                    } finally {
                        canvas.restore()
                        val restored = canvasDrawer.drawContext
                        restored.A(previousDensity)
                        restored.B(previousDirection)
                        restored.z(previousCanvas)
                        restored.C(previousSize)
                        restored.c = previousLayer
                    }
                } finally {
                    node.b = previousNode
                }
                Unit
            }
            // Returns false for the start node in first without calling third. A node equal to the
            // search root throws IllegalStateException. Any other node is passed to third, and its
            // Boolean result is returned.
            18 -> {
                val node = value as FocusNode
                var found = false
                if (node != first) {
                    if (node == (second as FocusSearchState).rootNode) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    found = (third as (Any?) -> Any?).invoke(node) as Boolean
                }
                found
            }
            // Adds the callback in third to the dispatcher for the owner in second. The returned
            // CallbackRemoval is built from the same callback.
            19 -> {
                val dispatcher = first as CallbackDispatcher
                val owner = second as androidx.lifecycle.K
                val callback = third as LifecycleCallback
                dispatcher.addCallback(owner, callback)
                CallbackRemoval(4, callback)
            }
            // Each state may be null, and a missing state falls back to a fixed value. Example:
            // only an alpha state at 0.5 gives alpha 0.5, scaleX and scaleY 1.0, and origin
            // TransformOriginValue.DEFAULT.
            20 -> {
                val scope = value as DrawScope
                val alpha = first as AnimatedState?
                scope.setAlpha(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                val scale = second as AnimatedState?
                scope.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                scope.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = third as AnimatedState?
                scope.setTransformOrigin(
                    if (origin != null) (origin.value as TransformOriginValue).packedValue else TransformOriginValue.DEFAULT
                )
                Unit
            }
            // Applies one step of the scroll animation. The delta is signed by the direction,
            // converted through the node's scroll logic, and scrolled with the target's scroll
            // logic and scope. The consumed amount is converted back and signed again, so it can
            // be compared with the delta in the same direction.
            21 -> {
                val delta = (value as Number).toFloat()
                val node = first as ScrollAnimationNode
                var sign = 1.0f
                if (!node.forwardDirection) {
                    sign = -1.0f
                }
                val scaled = sign * delta
                val logic = node.scrollLogic
                val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
                val target = (third as ScrollScopeHolder).scrollLogic
                val consumed = logic.toFloat(
                    logic.reverseIfNeeded(ScrollLogic.performScroll(target, target.scrollScope, offset, 1))
                ) * sign
                // The comparison uses absolute values, so it works in either direction. Example:
                // delta 10 with 4 consumed cancels the task in second; consuming all 10 or more
                // continues.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    (second as CancellableTask).cancel(CoroutineBuilders.cancellationException(message, null))
                }
                Unit
            }
            22 -> {
                // Adds the pointer change to the tracker, computes the release velocity on both
                // axes against the node's maximum fling value, resets the tracker, and posts a
                // DragStoppedEvent when a channel exists.
                val change = value as androidx.compose.ui.input.pointer.n_2
                val tracker = first as PointerVelocityTracker
                TrackerUtils.addPointerInput(tracker, change)
                val node = second as androidx.compose.ui.input.pointer.A_2
                val maxFling = androidx.compose.ui.node.f_2.w(node).y.d()
                val maximumVelocity = MathUtils.packFloats(maxFling, maxFling)
                // The negated greater-than also catches NaN, so a NaN or non-positive maximum
                // reaches Checks.illegalArgument.
                if (!(VelocityValues.getX(maximumVelocity) > 0.0f) || !(VelocityValues.getY(maximumVelocity) > 0.0f)) {
                    Checks.illegalArgument(
                        "maximumVelocity should be a positive value. You specified=" +
                            VelocityValues.describe(maximumVelocity)
                    )
                }
                val maxX = VelocityValues.getX(maximumVelocity)
                val xTracker = tracker.xTracker as AxisVelocityTracker
                val velocityX = xTracker.calculateVelocity(maxX)
                val maxY = VelocityValues.getY(maximumVelocity)
                val yTracker = tracker.yTracker as AxisVelocityTracker
                val velocity = MathUtils.packFloats(velocityX, yTracker.calculateVelocity(maxY))
                // Samples, counts and lastTime are cleared after the velocity is computed, so the
                // next gesture starts empty. This happens even when the channel is null.
                ArrayUtils.fill(xTracker.samples as Array<VelocitySample?>, null)
                xTracker.sampleCount = 0
                ArrayUtils.fill(yTracker.samples as Array<VelocitySample?>, null)
                yTracker.sampleCount = 0
                tracker.lastTime = 0L
                val channel = (third as DragHandlerNode).eventChannel
                if (channel != null) {
                    val defaultEvent = DragEventDefaults.instance
                    // NaN velocity components are sent as 0
                    val stopVelocity = MathUtils.packFloats(
                        if (VelocityValues.getX(velocity).isNaN()) 0.0f else VelocityValues.getX(velocity),
                        if (!VelocityValues.getY(velocity).isNaN()) VelocityValues.getY(velocity) else 0.0f
                    )
                    // Nothing is posted when eventChannel is null, but the velocity is still
                    // computed and the tracker is still reset.
                    channel.post(DragStoppedEvent(stopVelocity))
                }
                Unit
            }
            // Places the placeable at the node's x and y, converted to pixels with the density in
            // third. rtlAware selects Q_2.f instead of Q_2.d, with the same arguments.
            23 -> {
                val scope = value as androidx.compose.ui.layout.Q_2
                val node = first as PlacementOffsetNode
                val rtlAware = node.rtlAware
                val density: ScreenDensity = third as androidx.compose.ui.layout.J_2
                val placeable = second as androidx.compose.ui.layout.S_2
                if (rtlAware) {
                    androidx.compose.ui.layout.Q_2.f(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                } else {
                    androidx.compose.ui.layout.Q_2.d(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                }
                Unit
            }
            24 -> {
                val scope = value as androidx.compose.ui.layout.Q_2
                val node = first as PlacementOffsetLambdaNode
                // The offset function is called with the density scope in second on each
                // placement, so a changed value takes effect on the next placement without new
                // nodes.
                val offset = (node.offset.invoke(second as androidx.compose.ui.layout.J_2) as PackedIntOffset).packedValue
                val rtlAware = node.rtlAware
                val placeable = third as androidx.compose.ui.layout.S_2
                // The packed offset holds x in the high and y in the low 32 bits
                if (rtlAware) {
                    // Example: the packed value 0x00000003FFFFFFFF gives x = 3 from the shift. The
                    // mask gives 0xFFFFFFFF, whose toInt is -1, so a negative y comes back intact.
                    androidx.compose.ui.layout.Q_2.g(
                        scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt()
                    )
                } else {
                    androidx.compose.ui.layout.Q_2.i(
                        scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12
                    )
                }
                Unit
            }
            25 -> {
                // Same as case 23, but it places at the node's start and top padding instead of x
                // and y.
                val scope = value as androidx.compose.ui.layout.Q_2
                val node = first as PlacementPaddingNode
                val rtlAware = node.rtlAware
                val density: ScreenDensity = third as androidx.compose.ui.layout.J_2
                val placeable = second as androidx.compose.ui.layout.S_2
                if (rtlAware) {
                    androidx.compose.ui.layout.Q_2.f(scope, placeable, density.roundToPx(node.start), density.roundToPx(node.top))
                } else {
                    androidx.compose.ui.layout.Q_2.d(scope, placeable, density.roundToPx(node.start), density.roundToPx(node.top))
                }
                Unit
            }
            else -> {
                // Handles every caseId outside 0 to 25. It builds the images for the first
                // purchased collection and then either requests the missing images or delivers the
                // sorted items. A null result does nothing, and no callback is called.
                val result = value as PurchasedCollectionsResult?
                if (result != null) {
                    val service = (first as ServiceHolder).service as PurchasedItemCollectionService
                    // Only the collection at index 0 is processed.
                    val collection = result.getCollections()[0] as PurchasedCollectionResponse
                    val imageTypes = second as List<*>
                    // A new ImageLoadState is built on every call, so requestedKeys and
                    // loadedImages start empty. requestedKeys grows only after the loop, so every
                    // key that passes its type and count checks here lands in missingKeys.
                    val loader = ImageLoadState(0)
                    loader.repository = service
                    loader.imageTypes = imageTypes
                    loader.requestedKeys = ArrayList<Any?>()
                    loader.loadedImages = HashMap<Any?, Any?>()
                    loader.itemsByUuid = TreeMap<Any?, Any?>()
                    loader.successCallback = LoadCallback(loader, 0)
                    loader.resultCallback = ResultCallback(0, third as androidx.lifecycle.X_2)

                    // Images already requested are taken from the loaded ones, the rest are collected for a request
                    val missingKeys = ArrayList<ImageKey>()
                    for (entry in collection.items) {
                        val item = entry as PurchasedItemEntry
                        val withImages = PurchasedItemWithImages(item)
                        val purchasedItem = item.getItem()
                        val types = loader.imageTypes as List<*>
                        val loadedImages = loader.loadedImages as HashMap<*, *>
                        val requestedKeys = loader.requestedKeys as ArrayList<*>
                        val images = withImages.images
                        val imageCount = purchasedItem.imageCount
                        val uuid = purchasedItem.uuid

                        val proofType = ImageType.PURCHASED_ITEM_PROOF
                        // A proof image needs imageCount of at least 1, artwork needs at least 2,
                        // and a ticket image needs ticketImageCount of at least 1. Example: with
                        // all three types wanted, imageCount 1 and ticketImageCount 0 request only
                        // the proof key.
                        if (types.contains(proofType) && imageCount > 0) {
                            val key = ImageKey("PURCHASED_ITEM_PROOF", uuid)
                            if (requestedKeys.contains(key)) {
                                val image = loadedImages[key] as StoredImage?
                                if (image != null) {
                                    images.put(proofType, image)
                                }
                            } else {
                                missingKeys.add(key)
                            }
                        }
                        val artworkType = ImageType.PURCHASED_ITEM_ARTWORK
                        if (types.contains(artworkType) && imageCount > 1) {
                            val key = ImageKey("PURCHASED_ITEM_ARTWORK", uuid)
                            if (requestedKeys.contains(key)) {
                                val image = loadedImages[key] as StoredImage?
                                if (image != null) {
                                    images.put(artworkType, image)
                                }
                            } else {
                                missingKeys.add(key)
                            }
                        }
                        val ticketType = ImageType.TICKET_ARTWORK
                        if (types.contains(ticketType) && purchasedItem.ticketImageCount > 0) {
                            val key = ImageKey("TICKET_ARTWORK", uuid)
                            if (requestedKeys.contains(key)) {
                                val image = loadedImages[key] as StoredImage?
                                if (image != null) {
                                    images.put(ticketType, image)
                                }
                            } else {
                                missingKeys.add(key)
                            }
                        }
                        (loader.itemsByUuid as TreeMap<Any?, Any?>).put(uuid, withImages)
                    }

                    // Missing keys are added to requestedKeys before the request goes out. In this
                    // case the result callback is not called here, and the request receives the
                    // loader's success callback and a new failure callback.
                    if (!missingKeys.isEmpty()) {
                        (loader.requestedKeys as ArrayList<Any?>).addAll(missingKeys)
                        val onFailure = LoadCallback(loader, 1)
                        val repository = loader.repository as PurchasedItemCollectionService
                        val onSuccess = loader.successCallback as LoadCallback
                        repository.imageApi.requestImages(missingKeys, onSuccess, onFailure)
                    } else {
                        // This branch runs when no key is missing, for example with an empty item
                        // list. The items are sorted with ItemComparator(13), and the result
                        // callback receives them, possibly as an empty list.
                        val items = (loader.itemsByUuid as TreeMap<*, *>).values
                        val sorted = CollectionExtensions.toMutableList(
                            CollectionExtensions.sortedWith(items, ItemComparator(13))
                        )
                        (loader.resultCallback as ResultCallback?)?.invoke(sorted)
                    }
                }
                Unit
            }
        }
    }
}
