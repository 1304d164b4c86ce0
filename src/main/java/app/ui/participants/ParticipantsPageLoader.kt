/*
 * Searches participants by query and appends a successful page to the current list without
 * clearing it. A failed search changes nothing.
 */
package app.ui.participants

import network.dataOrNull

class ParticipantsPageLoader(
    private val viewModel: FindParticipantsViewModel,
    private val query: String
) {

    suspend fun load() {

        val result =
            viewModel.participantsRepository.searchParticipants(query)

        result.dataOrNull()?.let { page ->
            viewModel.appendPage(page, false)
        }
    }
}
