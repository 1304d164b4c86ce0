/*
 * Fetches race data with the given timeout through runSafely and passes the result to
 * handleResult.
 */
package app.tracking

import app.network.CoroutineScopeUtils

internal suspend fun TrackingMapViewModel.fetchTrackingData(
    timeout: Long
) {
    CoroutineScopeUtils.runSafely {
        raceRepository.fetchRaceData(timeout)
    }.also {
        CoroutineScopeUtils.handleResult(
            it
        )
    }
}
