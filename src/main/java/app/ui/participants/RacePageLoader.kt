/*
 * Loads one race's participants, or all of them, once the race list is known. A successful page
 * replaces the list, and loading then ends whether or not data came back.
 */
package app.ui.participants

import network.dataOrNull

class RacePageLoader(
    private val viewModel: FindParticipantsViewModel,
    private val raceId: Long
) {

    suspend fun load() {

        viewModel.awaitRaceList()

        // -1 stands for all races, so no race filter is sent
        val result = viewModel.participantsRepository.getParticipants(
            null,
            raceId.takeIf { it != -1L }
        )

        // Passing true clears the list first, so this page replaces it instead of being appended.
        result.dataOrNull()?.let { page ->
            viewModel.appendPage(page, true)
        }

        viewModel.finishLoading()
    }
}
