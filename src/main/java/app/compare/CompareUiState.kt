package app.compare

/** The compare page's participants, each with its splits (empty until they have loaded). */
data class CompareUiState(
    val participants: List<ParticipantWithSplits> = emptyList(),
)
