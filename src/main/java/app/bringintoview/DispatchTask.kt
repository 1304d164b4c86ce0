/*
 * Packs three untyped arguments with an integer tag so that one callable object can carry any of
 * several unrelated actions. When invoked, the branch chosen by the tag casts the arguments to the
 * types it expects and runs its action. Some branches return a computed value (bounds, a Java
 * Type, a certificate list, a list item provider, a parsed message, a page interval). Others act
 * for their side effects and fall through to return Unit. The arguments must match what the branch
 * for the tag expects, or the first cast throws ClassCastException.
 */
package app.bringintoview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.O_2
import androidx.compose.material3.P_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.U_2
import androidx.compose.material3.p0_2
import androidx.compose.ui.node.e0_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import app.changes.ChangeBuffer
import app.factories.SelectedParticipant
import app.geometry.Bounds
import app.lazylayout.KeyIndexMap
import app.lazylist.ListIntervalContent
import app.lazylist.ListItemProvider
import app.lazylist.ListItemScope
import app.lazylist.ListState
import app.chat.MessageQueue
import app.messaging.SurveyFull
import app.model.AppUser
import app.model.ChatQueueItem
import app.net.Endpoint
import app.net.HandshakeInfo
import app.net.PinVerifier
import app.pager.PageInterval
import app.platform.ComposeHostView
import app.platform.ContainerListener
import app.platform.RoutePath
import app.ranges.IndexRange
import app.reflect.ClassData
import app.reflect.CollectionUtils2
import app.reflect.ReflectedClass
import app.reflect.components.ResolverComponents
import app.reflect.descriptors.ClassDescriptor2
import app.reflect.ReflectionNotFoundError
import app.reflect.loading.ProtoLoader
import app.reflect.protocol.ProtocolConfig
import app.reflect.scopes.LazyMemberScope
import app.reflect.scopes.MemberValueLoader
import app.reflect.structure.JavaMember
import app.runtime.ComposerState
import app.runtime.DerivedState
import app.runtime.SlotCursor
import app.runtime.SlotStore
import app.runtime.ValueState
import app.scroll.RenderScope
import app.scroll.ScrollAnimationState
import app.scroll.ScrollContainer
import app.scroll.ScrollSpec
import app.session.ApiSession
import app.state.SnapshotValue
import app.survey.SurveyStatus
import app.unit.PackedSize
import app.util.Log
import app.view.AttachStateListener
import app.viewstate.DispatchLambda
import com.garnoro.close.model.transfer.VerifiedUser
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.Semaphore
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// A callback whose work is selected by [tag].
class DispatchTask(
    val p0: Any?,
    val p1: Any?,
    val p2: Any?,
    val tag: Int,
) : () -> Any? {

    /**
     * Builds a tag-5 task; the slots argument is accepted but not stored, so only the composer,
     * change buffer and cursor reach the branch.
     */
    constructor(
        composer: ComposerState,
        changes: ChangeBuffer,
        cursor: SlotCursor,
        slots: SlotStore,
    ) : this(composer, changes, cursor, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any tag from 16 upward, or below 0, falls to the else branch.
        when (tag) {
            0 -> {
                val mod = p0 as BringIntoViewModifier
                val type = p1 as e0_2
                val bounds = p2 as DispatchLambda
                // A null request rect ends the branch with null rather than Unit.
                val rect = BringIntoViewModifier.requestBounds(mod, type, bounds) ?: return null
                val container = mod.container
                // Root bounds equal to 0L mean the parents have not been placed yet; Log.fail
                // reports this misuse before the offset is computed.
                if (PackedSize.isSame(container.rootBounds, 0L)) {
                    Log.fail("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // The scroll offset is measured against the root bounds, and the rect is then
                // shifted by the transformed offset so the result is expressed after scrolling.
                val scroll = container.offset(container.rootBounds, rect)
                return rect._scale(scroll.xor(0x8000000080000000uL.toLong()))
            }

            // Only Url annotations open anything. ActivityNotFoundException is rewrapped as
            // IllegalArgumentException, which the outer catch then swallows, so a link with no app
            // to handle it silently does nothing.
            1 -> {
                val scheme = (p1 as AnnotatedString.Range<*>).item as LinkAnnotation
                val ctx = p2 as RoutePath
                if (scheme is LinkAnnotation.Url) {
                    try {
                        val url = scheme.url
                        try {
                            ctx.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (ex: ActivityNotFoundException) {
                            throw IllegalArgumentException(com.google.android.material.datepicker.d_2.n('.', "Can't open ", url), ex)
                        }
                    } catch (_: IllegalArgumentException) {
                    }
                } else if (scheme is LinkAnnotation.Clickable) {
                }
            }

            // The token is stored in the shared session before the callback runs, so the callback
            // already sees the new token.
            2 -> {
                ApiSession.apiToken = (p0 as VerifiedUser).apiToken
                (p1 as (AppUser) -> Unit).invoke(p2 as AppUser)
            }

            // The launch is on GlobalScope with the IO dispatcher, so processing outlives the
            // caller and is not cancelled with it; the semaphore is handed to process along with
            // the queue item.
            3 -> {
                val queue = p2 as Semaphore
                val mode = p0 as ChatQueueItem
                val obj = p1 as MessageQueue
                GlobalScope.launch(Dispatchers.IO) { obj.process(mode, queue) }
            }

            // Sent time and SEND status are set synchronously, and the follow-up task p2 runs
            // right away, before the background send has finished or even started.
            4 -> {
                val worker = p0 as SelectedParticipant;
                worker.state().sentAt = Date();
                worker.state().status = SurveyStatus.SEND;
                val lang = p1 as SurveyFull;
                GlobalScope.launch(Dispatchers.IO) { worker.sendSurvey(lang) }
                (p2 as DispatchTask).invoke()
            }

            // Saves the writer's changes, the composer's cursor and node counts, and the writer's
            // pendingStart flag, then overrides them. Each is restored in a finally block,
            // innermost first, so the prior state comes back even when the inner step throws.
            5 -> {
                val composer = p0 as ComposerState
                val writer = composer.writer
                val changes = p1 as ChangeBuffer
                val cursor = p2 as SlotCursor
                val previousChanges = writer.changes
                try {
                    writer.changes = changes
                    val previousCursor = composer.cursor
                    val nodeCounts = composer.nodeCounts
                    val virtualNodeCounts = composer.virtualNodeCounts
                    // Both count tables are cleared for the duration and put back afterwards.
                    composer.nodeCounts = null
                    composer.virtualNodeCounts = null
                    try {
                        composer.cursor = cursor
                        val pendingStart = writer.pendingStart
                        try {
                            writer.pendingStart = false
                            throw NullPointerException()
                        } finally {
                            writer.pendingStart = pendingStart
                        }
                    } finally {
                        composer.cursor = previousCursor
                        composer.nodeCounts = nodeCounts
                        composer.virtualNodeCounts = virtualNodeCounts
                    }
                } finally {
                    writer.changes = previousChanges
                }
            }

            // Finds the Java reflection Type for a supertype. If it is the direct superclass,
            // genericSuperclass is returned. Otherwise the index in interfaces is used to pick
            // from genericInterfaces, whose order matches. A non-class classifier, a classifier
            // with no Java class, or no match each throws ReflectionNotFoundError.
            6 -> {
                val self = (p0 as kotlin.reflect.jvm.internal.impl.types.w_2).T()
                val classifier = self.a()
                if (classifier !is ClassDescriptor2) throw ReflectionNotFoundError("Supertype not a class: $classifier")
                val superJavaClass = CollectionUtils2.toJavaClass(classifier)
                val owner = p1 as ClassData
                if (superJavaClass == null) throw ReflectionNotFoundError("Unsupported superclass of $owner: $classifier")
                val thisJavaClass = (p2 as ReflectedClass).jClass
                return if (thisJavaClass.superclass == superJavaClass) {
                    thisJavaClass.genericSuperclass
                } else {
                    val index = thisJavaClass.interfaces.indexOf(superJavaClass)
                    if (index >= 0) {
                        thisJavaClass.genericInterfaces[index]
                    } else {
                        throw ReflectionNotFoundError("No superclass of $owner in Java reflection for $classifier")
                    }
                }
            }

            // The sheet is hidden only if its check accepts Hidden. The hide runs in the given
            // scope, and onDismiss is wired to the job's completion. If the check refuses, nothing
            // happens.
            7 -> {
                val sheet = p0 as p0_2
                if ((sheet.b.e as (SheetValue) -> Boolean).invoke(SheetValue.Hidden)) {
                    val hide = O_2(sheet, null)
                    val job = (p1 as CoroutineScope).launch(block = hide as suspend CoroutineScope.() -> Unit)
                    val onDismiss = p2 as () -> Unit
                    job.invokeOnCompletion(P_2(sheet, onDismiss, 0))
                }
            }

            // The check uses the sheet in p0, but the expand is launched for the sheet in p2. The
            // branch returns true whether or not expansion was allowed.
            8 -> {
                if (((p0 as p0_2).b.e as (SheetValue) -> Boolean).invoke(SheetValue.Expanded)) {
                    val sheet = p2 as p0_2;
                    val scope = p1 as CoroutineScope
                    scope.launch(block = U_2(sheet, null) as suspend CoroutineScope.() -> Unit)
                }
                return true
            }

            // The loader is not invoked here: it is passed together with the resolver's storage
            // manager to h_2, and the result is returned.
            9 -> {
                val scope = p0 as LazyMemberScope
                val storageManager = (scope.context.components as ResolverComponents).storageManager
                val member = p1 as JavaMember
                val descriptor = p2 as kotlin.reflect.jvm.internal.impl.load.java.descriptors.g_2
                val loader = MemberValueLoader(scope, member, descriptor)
                return kotlin.reflect.jvm.internal.impl.storage.h_2(storageManager, loader)
            }

            // Walks the request stack from its newest end. Each request whose bounds are null or
            // already inside the root bounds is removed and its continuation resumed. The walk
            // stops at the first request still out of view. Example: stack [A out of view, B in
            // view, C null]; C then B are resumed and removed, and A stays.
            10 -> {
                val node = p0 as ScrollContainer
                val requests = node.stateStore
                // Resume and drop the newest requests while their bounds are gone or fully in view.
                while (true) {
                    val items = requests.items
                    var size = items.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val rect = (items.content[size] as RenderScope).request() as Bounds?
                    if (rect != null && !node.isInside(node.rootBounds, rect)) {
                        break
                    }
                    val current = requests.items
                    (current.removeAt(current.size - 1) as RenderScope).continuation.resume(Unit)
                }
                // The pending flag is cleared only when the request found now lies inside the root
                // bounds; a null rect leaves it set.
                if (node.pending) {
                    val rect = node.findRequest()
                    if ((rect != null) && node.isInside(node.rootBounds, rect)) {
                        node.pending = false
                    }
                }
                (p1 as ScrollAnimationState).scale = ScrollContainer.computeScale(node, p2 as ScrollSpec)
            }

            11 -> {
                with(p0 as ComposeHostView) {
                    removeOnAttachStateChangeListener(p1 as AttachStateListener)
                    val v = p2 as ContainerListener
                    com.bumptech.glide.e_2.q(this).a.remove(v)
                }
            }

            // With no cleaner, the certificates pass through unchanged; otherwise they are cleaned
            // for the host in p2. Each resulting entry is cast to X509Certificate, so any other
            // certificate type throws ClassCastException.
            12 -> {
                val cleaner = (p0 as PinVerifier).value
                val certificates = p1 as List<Certificate>
                val chain = if (cleaner != null) cleaner.clean(p2 as String, certificates) else certificates
                return chain.map { it as X509Certificate }
            }

            // The key index map is built from the list state's current nearest range and the
            // current interval content. The provider combines it with the state, the content and
            // the item scope.
            13 -> {
                val content = (p0 as DerivedState).value as ListIntervalContent
                val state = p1 as ListState
                val nearestRange = (state.rangeTracker.rangeState as SnapshotValue).value as IndexRange
                val keyIndexMap = KeyIndexMap(nearestRange, content)
                return ListItemProvider(state, content, p2 as ListItemScope, keyIndexMap)
            }

            // Parses the byte stream with the extension registry taken from the loader's protocol
            // configuration.
            14 -> {
                val registry = ((p2 as ProtoLoader).components.protocol as ProtocolConfig).extensionRegistry
                return (p0 as kotlin.reflect.jvm.internal.impl.protobuf.b_2)
                    .b((p1 as ByteArrayInputStream), registry)
            }

            // Unlike tag 12, a cleaner is required here: a null value throws NullPointerException.
            // The host comes from the endpoint URL.
            15 -> {
                val cleaner = (p0 as PinVerifier).value!!
                val certificates = (p1 as HandshakeInfo).certificates()
                return cleaner.clean((p2 as Endpoint).url.host, certificates)
            }

            else -> {
                // Reads the current item content and optional key function from their states. The
                // page count comes from p2's Number, and toInt truncates any fraction.
                val content = (p0 as ValueState).value as Function4<Any?, Any?, Any?, Any?, Unit>
                val key = (p1 as ValueState).value as ((Int) -> Any)?
                return PageInterval(
                    content,
                    key, (p2 as () -> Number).invoke().toInt()
                )
            }
        }
        // Reached by every branch that does not return its own value.
        return Unit
    }
}
