package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the latest value of the three sources as a triple whenever one of them emits, once each
 * of them has emitted at least once.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, C> combineLatest(first: LiveData<A>, second: LiveData<B>, third: LiveData<C>): LiveData<Triple<A, B, C>> =
    MediatorLiveData<Triple<A, B, C>>().apply {
        val seen = BooleanArray(3)
        val latest = arrayOfNulls<Any?>(3)
        fun update(index: Int, value: Any?) {
            seen[index] = true
            latest[index] = value
            if (seen.all { it }) {
                this.value = Triple(latest[0] as A, latest[1] as B, latest[2] as C)
            }
        }
        addSource(first) { update(0, it) }
        addSource(second) { update(1, it) }
        addSource(third) { update(2, it) }
    }
