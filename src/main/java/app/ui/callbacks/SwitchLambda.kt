/*
 * Packs many unrelated one-argument callbacks into one class. The constructor stores an integer
 * kind and a captured object, and invoke casts both captured and the argument to whatever that
 * kind expects before running its branch. A mismatched pairing fails with a cast exception at
 * invoke time, not at construction. Branches with no result yield Unit, and kind 27 yields null.
 * Kind 14 builds a further instance of itself to recurse over parents.
 */
package app.ui.callbacks

import androidx.compose.material3.a0_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.input.pointer.x_2
import androidx.compose.ui.layout.m_2
import androidx.compose.ui.node.D_2
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.a_2
import androidx.compose.ui.node.f_2
import androidx.viewpager.widget.ViewPager
import annotationmapping.AnnotationMapper
import androidx.camera.core.d_2
import carousel.CarouselHolder
import chatui.ChatMessageHandler
import collections.ChunkBuffer
import com.bugsnag.android.f0_2
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.ui.library.CloseVerticalViewPager
import com.garnoro.close.utils.LogForCrashlyticsException
import descriptors.ClassDescriptor
import descriptors.ContainerDescriptor
import descriptors.ModuleDescriptor
import display.DisplayMode
import entries.EntryOwner
import entries.EntryResult
import graphics.DrawScope
import http.ErrorFlag
import items.ChatMessageItem
import javacontext.ModuleContextHolder
import javadescriptors.JavaClassScopeOwner
import javadescriptors.MemberFilter
import javadescriptors.TypeIntegrator
import javadescriptors.TypeParameterRef
import javatypes.ErasureSettings
import javatypes.TypeAttributes
import java.io.File
import java.lang.reflect.Method
import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.name.c_2
import kotlin.reflect.jvm.internal.impl.name.g_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.Z_2
import lazyjava.AnnotationHolder
import model.ChatMessage2
import model.QuizAnswer
import navigation.NavEntry
import app.dispatch3.CacheEntry
import app.dispatch3.CacheHolder
import org.json.JSONObject
import packagefragments.LazyPackageDescriptor
import packagefragments.ModuleContext
import packagefragments.ResolvedFunction
import packagemaps.PackageHolder
import pager.PagerAdapter
import listeners.PageListener
import reflectjava.ClassLiteral
import reflectjava.JavaAnnotation
import reflectjava.JavaClassifierType
import reflectjava.JavaMethodMember
import reflectjava.JavaTypeParameter
import resolution.DescriptorResolution
import saveable.PredicateHolder
import signatures.SpecialSignatures
import state.PropertyHolder
import tasks.SwitchRunnable
import tickets.PagerFragment
import traversal.TraversableNodeHolder
import typeholders.TypeHolder
import typeparams.TypeParameterHolder

// Single-argument callback that runs one of several behaviours selected by [kind] on the [captured] value.
class SwitchLambda(val kind: Int, val captured: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Keeps only the descriptor as captured and selects kind 27; the attributes, type and settings
     * arguments are dropped.
     */
    constructor(
        descriptor: ContainerDescriptor?,
        attributes: TypeAttributes,
        type: kotlin.reflect.jvm.internal.impl.types.A_2,
        settings: ErasureSettings,
    ) : this(27, descriptor)

    /**
     * Any kind outside 0 to 28 falls to the last branch, which compares thread ids, negative when
     * the argument thread's id is below the captured one's (3 against 7 gives a negative result).
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Releases one count of the captured latch, so a waiter proceeds once the count reaches
        // zero; the argument is ignored.
        0 -> {
            (captured as CountDownLatch).countDown()
            Unit
        }
        // Marks the captured flag failed whatever the argument is.
        1 -> {
            (captured as ErrorFlag).failed = true
            Unit
        }
        2 -> EntryResult(0, captured as EntryOwner, value as NavEntry)
        3 -> (value as ModuleDescriptor).getBuiltIns().getTypeOf(Variance.INVARIANT, (captured as TypeHolder).type())
        // Matches answers by id alone, so two distinct objects with equal ids count as the same.
        4 -> (value as QuizAnswer).id == (captured as QuizAnswer).id
        // True only when c_2.j(type) is false and the classifier is a ClassDescriptor whose fully
        // qualified name differs from captured; every other case stays false.
        5 -> {
            val type = value as Z_2
            var result = false
            if (!kotlin.reflect.jvm.internal.impl.types.c_2.j(type)) {
                val classifier = type.T().a()
                if (classifier is ClassDescriptor && classifier.getFqName() != captured) {
                    result = true
                }
            }
            result
        }
        6 -> {
            val fqName = value as c_2
            val context = captured as ModuleContext
            LazyPackageDescriptor(context, fqName, context.storageManager)
        }
        // A missing predicate accepts every value.
        7 -> (captured as PredicateHolder).predicate?.test(value) ?: true
        8 -> {
            (captured as ChatMessageHandler).viewModel.messageEvents.send(value as ChatMessage2)
            Unit
        }
        // Under the holder's lock, the entry's buffer is created on the first read and stored both
        // in future and in observedMap under the entry key, so later reads reuse it. The non-null
        // assertions throw if there is no current entry or key.
        9 -> {
            val holder = captured as CacheHolder
            synchronized(holder.lock) {
                val entry = (holder.currentEntry as CacheEntry?)!!
                val key = entry.key!!
                val token = entry.currentToken
                var cacheValue = entry.future
                if (cacheValue == null) {
                    cacheValue = ChunkBuffer()
                    entry.future = cacheValue
                    entry.observedMap.set(key, cacheValue)
                }
                entry.recordRead(value, token, key, cacheValue)
            }
            Unit
        }
        // Rejects synthetic methods. For an enum class it also rejects values() with no parameters
        // and valueOf(String), while a valueOf with other parameter types is kept.
        10 -> {
            val method = value as Method
            if (method.isSynthetic)
                false
            else
                if ((captured as ClassLiteral).klass.isEnum)
                    !((method.name == "values" && method.parameterTypes.isEmpty())
                        || (method.name == "valueOf" && Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))))
                else
                    true
        }
        // Builds a URL-encoded pair for one key of the captured JSON object; key "a b" with value
        // 5 gives "a+b=5". An absent key or an encoding exception yields null.
        11 -> {
            val key = value as String
            (captured as JSONObject).opt(key)?.let { item ->
                try {
                    URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(item.toString(), "UTF-8")
                } catch (e: Exception) {
                    null
                }
            }
        }
        // Tests whether the result of d_2.i for the captured function is a key of
        // SpecialSignatures.signatureMap; the argument is ignored.
        12 -> SpecialSignatures.signatureMap.containsKey(d_2.i(captured as ResolvedFunction))
        13 -> {
            val fqName = value as c_2
            val packages = (captured as PackageHolder).packages
            // Keeps packages keyed by the name itself or, when d() is false, by e() of the name.
            val matches = packages.filterKeys { key -> fqName == key || (if (fqName.d()) null else fqName.e()) == key }
            // Among the matches, returns the package whose g_2.b(key, name).b() string is
            // shortest; no match gives null.
            matches.takeIf { it.isNotEmpty() }?.entries?.minByOrNull { g_2.b(it.key, fqName).b().length }?.value
        }
        // Detached nodes have their subtree skipped. For an attached node, a fresh instance
        // sharing captured first visits the parent and, on ContinueTraversal, is handed to f_2.z;
        // parent and pendingChild are then cleared so the link is followed once.
        14 -> {
            val holder = value as TraversableNodeHolder
            if (!holder.node.isAttached) {
                TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            } else {
                holder.parent?.let { parent ->
                    val visitor = SwitchLambda(14, captured)
                    if (visitor.invoke(parent) == TraverseDescendantsAction.ContinueTraversal) {
                        f_2.z(parent, visitor)
                    }
                }
                holder.parent = null
                holder.pendingChild = null
                TraverseDescendantsAction.ContinueTraversal
            }
        }
        // Caches the pager position under the message id. In INFO mode it reports a one-based
        // position, so position 2 of 5 items is tracked as 3 of 5.
        15 -> {
            val position = (value as Number).toInt()
            val adapter = captured as CarouselHolder
            val item = adapter.carouselState.items.getOrNull(position)
            if (item != null) {
                val message = item.message
                message.messageId?.let { messageId -> adapter.viewPagerPositionCacheMap.positions[messageId] = position }
                if (adapter.mode == DisplayMode.INFO) {
                    val totalPages = adapter.carouselState.items.size
                    adapter.analytics.trackItemView(message, position + 1, totalPages)
                }
            } else {
                // A position with no item is logged with its one-based number instead of throwing.
                LogForCrashlyticsException("Should have item data for carousel position: ${position + 1}")
                CrashLogging.logLevel
            }
            Unit
        }
        16 -> {
            val scope = value as DrawScope
            val element = captured as ShadowGraphicsLayerElement
            // Elevation scales the element's a by screen density; 4 at density 2.5 gives 10.
            scope.setShadowElevation(scope.densityProvider.getDensity() * element.a)
            scope.setShape(element.b)
            scope.setClip(false)
            scope.setAmbientShadowColor(element.c)
            scope.setSpotShadowColor(element.d)
            Unit
        }
        17 -> {
            val annotation = value as JavaAnnotation
            AnnotationMapper.annotationName
            val holder = captured as AnnotationHolder
            AnnotationMapper.mapAnnotation(holder.context, annotation, holder.options)
        }
        18 -> {
            val descriptor = value as JavaTypeParameter
            val holder = captured as TypeParameterHolder
            // Only parameters listed in typeParameterIndices yield a reference, with the index
            // shifted by indexOffset (local 1 with offset 2 gives 3); others yield null.
            holder.typeParameterIndices[descriptor]?.let { index ->
                val context = holder.context
                val newContainer = ModuleContextHolder(context.components, holder, context.lazyQualifiers)
                val owner = holder.owner
                TypeParameterRef(com.bumptech.glide.c_2.g(newContainer, owner.getAnnotations()), descriptor, holder.indexOffset + index, owner)
            }
        }
        19 -> {
            val scope = value as DrawScope
            val fraction = ((captured as PropertyHolder).visibleFraction() as Number).toFloat()
            val x = a0_2.d(scope, fraction)
            val y = a0_2.e(scope, fraction)
            // A zero y would divide by zero, so the scale falls back to 1.
            scope.setScaleX(if (y == 0f) 1f else x / y)
            scope.setTransformOrigin(a0_2.c)
            Unit
        }
        20 -> {
            val cause = value as Throwable
            val pointer = captured as x_2
            // Cancels any pending c with the cause, then clears it so a repeated call cancels
            // nothing more.
            pointer.c?.cancel(cause)
            pointer.c = null
            Unit
        }
        21 -> {
            val node = value as a_2
            // Does nothing unless F() is true. It passes each entry of b().g to D_2.a with the
            // node's e(), then walks the n chain up to the calculator's own e(), feeding each
            // step's entries back to D_2.a. The assertions throw if the chain ends first.
            if (node.F()) {
                if (node.b().b) {
                    node.D()
                }
                val calculator = captured as D_2
                for ((line, position) in node.b().g) {
                    D_2.a(calculator, line as m_2, (position as Number).toInt(), node.e())
                }
                var nodeToCalculate = node.e().n!!
                while (nodeToCalculate != (calculator.a as a_2).e()) {
                    for (child in calculator.b(nodeToCalculate).keys) {
                        val alignmentLine = child as m_2
                        D_2.a(calculator, alignmentLine, calculator.c(nodeToCalculate, alignmentLine), nodeToCalculate)
                    }
                    nodeToCalculate = nodeToCalculate.n!!
                }
            }
            Unit
        }
        22 -> {
            (captured as CloseVerticalViewPager).setCurrentItem((value as Number).toInt())
            Unit
        }
        23 -> {
            (captured as ViewPager).setCurrentItem((value as Number).toInt())
            Unit
        }
        24 -> {
            @Suppress("UNCHECKED_CAST")
            val carouselEntries = value as List<ChatMessageItem>
            val fragment = captured as PagerFragment
            // Installs a fresh adapter holding the list on the fragment's pager, keeping two pages
            // offscreen on each side.
            val carouselAdapter = PagerAdapter(ticketId = -1, isPagerTicket = true)
            carouselAdapter.items = carouselEntries
            carouselAdapter.refresh()

            fragment.binding!!.pager.offscreenPageLimit = 2
            fragment.binding!!.pager.adapter = carouselAdapter

            val startPosition = fragment.arguments?.getInt("ARGS_SELECTED_ITEM") ?: 0
            // Drops the previously installed listener before adding the new one, so only the
            // latest receives page changes.
            fragment.onPageChangeListener?.let { previous -> fragment.binding!!.pager.Q?.remove(previous) }
            val onPageChangeListener = PageListener(fragment, carouselEntries)
            fragment.binding!!.pager.b(onPageChangeListener)

            // Selecting the first page does not notify the listener, so report it directly
            if (startPosition == 0 && fragment.onPageChangeListener == null) {
                onPageChangeListener.onPageChanged(0)
            }
            fragment.onPageChangeListener = onPageChangeListener

            // Scrolling to the requested start page is posted to the UI handler, and skipped when
            // the position lies beyond the list.
            if (startPosition < carouselEntries.size) {
                fragment.uiHandler.post(SwitchRunnable(startPosition, 5, fragment))
            }

            // A single entry is padded horizontally on both sides.
            if (carouselEntries.size == 1) {
                val horizontalPadding = fragment.resources.getDimensionPixelSize(R.dimen.ticket_pager_full_screen_padding)
                fragment.binding!!.pager.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }
            Unit
        }
        25 -> {
            // A member passes only if the captured predicate accepts it and, for methods declared
            // on an interface, it is not equals(Object), hashCode() or toString(). An interface
            // equals(String) still passes, as does any method declared on a class.
            val member = value as JavaMethodMember
            (captured as MemberFilter).predicate.invoke(member) as Boolean
                    &&
                    when ((member.getMember() as Method).declaringClass.isInterface) {
                        true -> !when (member.getName().b()) {
                            "equals" -> {
                                val classifierType = member.getValueParameters().singleOrNull()?.type as? JavaClassifierType
                                if (classifierType == null) {
                                    false
                                } else {
                                    val classifier = classifierType.classifier
                                    classifier is ClassLiteral && classifier.getFqName().b() == "java.lang.Object"
                                }
                            }
                            "hashCode", "toString" -> member.getValueParameters().isEmpty()
                            else -> false
                        }
                        else -> true
                    }
        }
        26 -> {
            val owner = captured as JavaClassScopeOwner
            // The fourth argument tells TypeIntegrator whether the owner has an outer descriptor.
            TypeIntegrator(owner.context, owner, owner.classLiteral, owner.outerDescriptor != null, owner.mainScope)
        }
        27 -> {
            (captured as ContainerDescriptor?)?.let { DescriptorResolution.resolve(it) }
            null
        }
        // True when d of the result built from the file and f0_2's g equals "startupcrash".
        28 -> com.bugsnag.android.A_2.m(value as File, (captured as f0_2).g).d == "startupcrash"
        else -> (value as Thread).id.compareTo((captured as Thread).id)
    }
}
