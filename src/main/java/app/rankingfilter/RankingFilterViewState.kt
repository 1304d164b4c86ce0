package app.rankingfilter

/**
 * What the ranking filter sheet shows: whether apply and reset can be used, and whether the
 * filters are being applied (the apply button then gives way to a progress indicator).
 */
data class RankingFilterViewState(
    val applyButtonEnabled: Boolean,
    val resetButtonEnabled: Boolean,
    val applyInProgress: Boolean,
)
