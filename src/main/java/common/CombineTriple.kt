package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the latest value of the three sources as a triple whenever one of them emits. A source
 * that has not emitted yet stands as null, so the first emission does not wait for all three.
 */
fun <A, B, C> combineTriple(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
): LiveData<Triple<A?, B?, C?>> =
    MediatorLiveData<Triple<A?, B?, C?>>().apply {
        addSource(first) { value = Triple(it, second.value, third.value) }
        addSource(second) { value = Triple(first.value, it, third.value) }
        addSource(third) { value = Triple(first.value, second.value, it) }
    }
