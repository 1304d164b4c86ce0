package app.ui.chips

/**
 * The compare screen's charts: two line series, the grouped markers above the distance chart, the
 * status rows of the selected participants and the results. Every part starts empty.
 */
data class UiState(
    val chart1Data: List<ChartPoint> = emptyList(),
    val chart2Data: List<ChartPoint> = emptyList(),
    val distanceData: List<GroupedMarker> = emptyList(),
    val statusData: List<SelectedParticipantHolder> = emptyList(),
    val resultsState: ResultsState = ResultsState(),
)
