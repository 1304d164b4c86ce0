package app.ui.participants

/**
 * Loads the page behind a pagination link (links.next) of a participants search and appends it
 * to the view model's list. The screen launches it in the view model's scope.
 */
class SearchParticipantsPageLoader(
    private val viewModel: ParticipantsSearchViewModel,
    private val url: String
) {

    suspend fun load() {
        viewModel.showResult(viewModel.participantsRepository.getParticipantsPage(url), clear = false)
    }
}
