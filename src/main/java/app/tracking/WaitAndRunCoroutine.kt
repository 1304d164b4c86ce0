/*
 * Forces a participants refresh, passing the delay through.
 */
package app.tracking

internal suspend fun TrackingViewModel.waitAndRunCoroutine(delay: Long) {
    participantsRepository.refresh(forceRefresh = true, refreshDelay = delay)
}
