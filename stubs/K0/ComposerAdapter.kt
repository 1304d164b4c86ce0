// Adapter from the obfuscated Compose runtime names used by compiler-lowered code (K0.k_2 / K0.o_2 =
// the Composer, and its one-letter members) to the real public androidx.compose.runtime API 1.7.6.
// Kotlin callers only: a typealias plus extension members; nothing here changes behaviour.
@file:Suppress("unused", "FunctionName", "ObjectPropertyName")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package K0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableFloatStateOf

/** Composer (interface), as cast in lowered code. */
typealias k_2 = Composer

/** ComposerImpl: lowered code casts to it; the public Composer interface serves every member used. */
typealias o_2 = Composer

/** MutableState (.value). */
typealias X_2<T> = MutableState<T>

/** CompositionLocalMap, the result of currentCompositionLocalMap. */
typealias j0_2 = CompositionLocalMap

/** State (derivedStateOf result). */
typealias D_2<T> = State<T>

/** State, used in a property reference. */
typealias Q0_2<T> = State<T>

/** StaticProvidableCompositionLocal (internal class); public view: ProvidableCompositionLocal. */
typealias R0_2<T> = ProvidableCompositionLocal<T>

/** RecomposeScopeImpl returned by endRestartGroup; public view: ScopeUpdateScope. */
typealias p0_2 = ScopeUpdateScope

/** SnapshotMutableFloatStateImpl; public view: MutableFloatState. */
typealias b0_2 = MutableFloatState

/** SnapshotMutableFloatStateImpl(initial) = mutableFloatStateOf(initial). */
fun b0_2(value: Float): MutableFloatState = mutableFloatStateOf(value)

/** SnapshotMutableFloatStateImpl.k(v) = floatValue setter. */
fun MutableFloatState.k(value: Float) {
    floatValue = value
}

/** SkippableUpdater(composer), as built by the inline Layout lowering (node type left open: ComposeUiNode is not public). */
fun z0_2(composer: Composer): SkippableUpdater<Any> = SkippableUpdater(composer)

/** RecomposeScopeImpl.d (the restart block) is only ever written: writing it = updateScope(block). */
var ScopeUpdateScope.d: Function2<*, *, *>?
    get() = null
    set(value) {
        if (value == null) return
        @Suppress("UNCHECKED_CAST")
        val block = value as Function2<Any?, Any?, Any?>
        updateScope { composer, changed -> block(composer, changed) }
    }

// Group calls.
/** startRestartGroup(key). */
fun Composer.V(key: Int): Composer = startRestartGroup(key)

/** startReplaceGroup(key). */
fun Composer.T(key: Int) = startReplaceGroup(key)

/** startReplaceableGroup(key). */
@Suppress("DEPRECATION")
fun Composer.U(key: Int) = startReplaceableGroup(key)

/** end(isNode): p(true) closes a node opened by X(), p(false) a replace(able) group. */
fun Composer.p(isNode: Boolean) {
    if (isNode) endNode() else endReplaceGroup()
}

/** endRestartGroup(). */
fun Composer.r(): ScopeUpdateScope? = endRestartGroup()

/** skipping. */
fun Composer.x(): Boolean = skipping

/** skipToGroupEnd(). */
fun Composer.N() = skipToGroupEnd()

/**
 * shouldExecute(parametersChanged, flags); lowered code passes (flags, parametersChanged). Runtime
 * 1.7.6 has no such member: its answer there (no pausable composition) is parametersChanged || !skipping.
 */
@Suppress("UNUSED_PARAMETER")
fun Composer.K(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

// Remembered slots.
/** rememberedValue(). */
fun Composer.H(): Any? = rememberedValue()

/** updateRememberedValue(value). */
fun Composer.e0(value: Any?) = updateRememberedValue(value)

// changed(...) overloads, by argument type.
/** changed(Any?). */
fun Composer.g(value: Any?): Boolean = changed(value)

/** changedInstance(Any?). */
fun Composer.i(value: Any?): Boolean = changedInstance(value)

/** changed(Float). */
fun Composer.d(value: Float): Boolean = changed(value)

/** changed(Int). */
fun Composer.e(value: Int): Boolean = changed(value)

/** changed(Long). */
fun Composer.f(value: Long): Boolean = changed(value)

/** changed(Boolean). */
fun Composer.h(value: Boolean): Boolean = changed(value)

// Composition locals.
/** consume(local). */
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)

/** currentCompositionLocalMap. */
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

/** compoundKeyHash. */
val Composer.P: Int get() = compoundKeyHash

/** inserting. */
val Composer.O: Boolean get() = inserting

// Node emission (inline Layout lowering).
/** startReusableNode(). */
fun Composer.X() = startReusableNode()

/** createNode(factory); the factory is ComposeUiNode.Constructor, typed loosely as that type is not public. */
fun Composer.l(factory: Any) {
    @Suppress("UNCHECKED_CAST")
    createNode(factory as () -> Any?)
}

/** useNode(). */
fun Composer.h0() = useNode()
