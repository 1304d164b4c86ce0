package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Four values of combine4, in the order of its sources. */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)

/**
 * Combines LiveData sources into one that holds their latest values together. It emits once
 * every source has emitted at least once, and again on each later change of any source.
 */
object LiveDataCombiner {

    fun <A, B> combine(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
        val result = MediatorLiveData<Pair<A, B>>()
        var hasA = false
        var hasB = false
        var valueA: A? = null
        var valueB: B? = null
        fun update() {
            @Suppress("UNCHECKED_CAST")
            if (hasA && hasB) result.value = Pair(valueA as A, valueB as B)
        }
        result.addSource(a) { valueA = it; hasA = true; update() }
        result.addSource(b) { valueB = it; hasB = true; update() }
        return result
    }

    fun <A, B, C, D> combine4(
        a: LiveData<A>,
        b: LiveData<B>,
        c: LiveData<C>,
        d: LiveData<D>,
    ): LiveData<Quadruple<A, B, C, D>> {
        val result = MediatorLiveData<Quadruple<A, B, C, D>>()
        val values = arrayOfNulls<Any?>(4)
        val has = BooleanArray(4)
        fun update() {
            @Suppress("UNCHECKED_CAST")
            if (has.all { it }) {
                result.value = Quadruple(values[0] as A, values[1] as B, values[2] as C, values[3] as D)
            }
        }
        listOf(a, b, c, d).forEachIndexed { index, source ->
            result.addSource(source) { values[index] = it; has[index] = true; update() }
        }
        return result
    }
}
