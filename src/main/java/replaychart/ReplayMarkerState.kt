package replaychart

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Marker state of the replay line chart, kept across recompositions: the x the user last marked,
 * null until the chart is touched. The chart keeps its guideline there after the touch ends.
 */
class ReplayMarkerState {
    var markedX: Double? by mutableStateOf(null)
}
