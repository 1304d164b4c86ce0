/*
 * Fetches the participant's passings and logs a debug line every 60 seconds, until the coroutine
 * is cancelled.
 */
package app.profile2

import logging.Logger2
import kotlinx.coroutines.delay

suspend fun PollingFetchCoroutine(viewModel: ParticipantDetailViewModel) {
    while (true) {
        Logger2.instance.debug("POLLING: FETCHING")
        viewModel.livePassingRepository.fetchPassings(viewModel.participantKey.id)
        delay(60000L)
    }
}
