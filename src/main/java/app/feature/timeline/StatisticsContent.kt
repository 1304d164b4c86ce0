package app.feature.timeline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.TimelineHeaderComponent

/**
 * The statistics block of the timeline header. The component carries no values, so it shows the
 * section's title; the last row of the header gets bottom spacing.
 */
@Composable
fun StatisticsContent(statistics: TimelineHeaderComponent.Statistics, isLast: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = if (isLast) 16.dp else 0.dp),
    ) {
        Text(text = stringResource(R.string.timeline_statistics_title), style = MaterialTheme.typography.titleMedium)
    }
}
