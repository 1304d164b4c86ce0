package nu.veldezo.event_core.data.model

/** One counted statistic shown as a column of a statistics row: its [label] and its [value]. */
data class BasicStatistics(
    val label: String,
    val value: Int,
)
