/*
 * Once the stored races have been read, refreshes them from the repository and discards the
 * result.
 */
package app.ui.participants

import network.dataOrNull

class RefreshRacesLoader(
    private val viewModel: FindParticipantsViewModel
) {

    suspend fun load() {
        viewModel.awaitRaceList()
        viewModel.raceRepository.refreshRaces().dataOrNull()
    }
}
