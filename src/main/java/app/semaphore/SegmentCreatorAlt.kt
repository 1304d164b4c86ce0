/*
 * Same construction as SegmentCreator: a SemaphoreSegment linked to prev with the given id and 0
 * as the third argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

object SegmentCreatorAlt : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
