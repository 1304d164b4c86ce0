/*
 * Serves two unrelated roles, chosen by the constructor, and stores differently typed objects in
 * the same fields. The first constructor builds an observer registry: c is the lock, e maps each
 * observer to its w0_2 wrapper, f holds those wrappers in a concurrent set, and d holds the
 * current value, which every wrapper shares. The second constructor stores a context used only by
 * b to compare elements of the d and e vectors. Each method casts fields to one role's types, so
 * calling it on the other kind of instance throws ClassCastException.
 */
package androidx.camera.core.impl

import app.delegate.ImmediateResult
import app.delegate.ResultFutures
import collections.ElementVector
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import layout.ElementChain
import modifier.ModifierElement
import modifier.ModifierNode

class Y_2 : b0_2 {
    val f: Any
    var c: Any
    var a: Int
    var d: Any
    var e: Any
    var b: Boolean

    constructor(initialValue: h0_2) {
        c = Any()
        a = 0
        b = false
        e = HashMap<a0_2, w0_2>()
        f = CopyOnWriteArraySet<w0_2>()
        d = AtomicReference(initialValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(observer: a0_2) {
        // All map and set updates happen under c, so removals and registrations do not interleave.
        synchronized(c) {
            val wrapper = (e as HashMap<a0_2, w0_2>).remove(observer)
            // An observer that was never registered is a no-op.
            if (wrapper != null) {
                wrapper.c.set(false)
                (f as CopyOnWriteArraySet<w0_2>).remove(wrapper)
            }
        }
    }

    /** Whether the elements at the two indices, shifted by [a], are equal or of the same class. */
    fun b(
        oldIndex: Int,
        newIndex: Int,
    ): Boolean {
        val before = this.d as ElementVector
        val offset = this.a
        // a is an offset added to both indices: with a = 2, oldIndex 0 and newIndex 1 read slot 2
        // of d and slot 3 of e.
        val oldElement = before.elements[oldIndex + offset] as ModifierElement?
        val newElement = (e as ElementVector).elements[offset + newIndex] as ModifierElement?
        val nodeConstant = androidx.compose.ui.node.a0_2.a
        // The same reference, or both null, returns true at once. Otherwise both elements must be
        // non-null, and a matching runtime class is enough.
        return oldElement == newElement || oldElement!!.javaClass == newElement!!.javaClass
    }

    @Suppress("UNCHECKED_CAST")
    override fun c(
        executor: Executor,
        observer: a0_2,
    ) {
        val wrapper =
            synchronized(c) {
                // Registering an observer again replaces its old wrapper, so each observer has at
                // most one.
                val previous = (e as HashMap<a0_2, w0_2>).remove(observer)
                previous?.let {
                    it.c.set(false)
                    (f as CopyOnWriteArraySet<w0_2>).remove(it)
                }
                // The wrapper receives the shared AtomicReference itself, not the value it
                // currently holds.
                val created = w0_2(d as AtomicReference<Any>, executor, observer)
                (e as HashMap<a0_2, w0_2>)[observer] = created
                (f as CopyOnWriteArraySet<w0_2>).add(created)
                created
            }
        // This runs outside the lock, after the wrapper is already in both the map and the set.
        wrapper.a(0)
    }

    fun d(): ImmediateResult {
        val value = (d as AtomicReference<*>).get()
        // An h_2 in the reference yields ImmediateResult(1, null) instead of a wrapped value.
        if (value is h_2) {
            return ImmediateResult(1, null)
        }
        return ResultFutures.immediate(value)
    }

    constructor(f: ElementChain, c: ModifierNode, a: Int, d: ElementVector, e: ElementVector, b: Boolean) {
        this.f = f
        this.c = c
        this.a = a
        this.d = d
        this.e = e
        this.b = b
    }
}
