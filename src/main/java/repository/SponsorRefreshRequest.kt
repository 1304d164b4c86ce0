package repository

import kotlin.coroutines.Continuation

/**
 * One sponsor refresh handed to SafeCalls.execute, which runs it and turns a thrown error into a
 * failed result. completion is the continuation slot of the compiled lambda shape; callers pass
 * null and it is not used.
 */
class SponsorRefreshRequest(
    private val repository: MaterialTypographyLocal,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.refreshSponsors()
}
