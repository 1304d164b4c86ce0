package app.widget

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import K0.ComposeBridge

/**
 * Content of the surface that ViewHelpers.ParticipantStats draws: title, participant name and
 * subtitle over a row of four values (primary value with its distance unit, secondary value,
 * average time and the elapsed time), then the entries and the other entries side by side.
 * The four float states hold the measured widths (px) of the four value cells, so each cell gets at
 * least the width of the widest one and the row stays evenly spread. Compact heights (under 600 dp)
 * use less padding.
 */
@Suppress("ClassName")
class G_2(
    private val secondaryValue: String?,
    private val primaryWidth: MutableFloatState,
    private val averageWidth: MutableFloatState,
    private val secondaryWidth: MutableFloatState,
    private val timeWidth: MutableFloatState,
    private val isCompactHeight: Boolean,
    private val primaryValue: String?,
    private val timeValue: Long,
    private val title: String?,
    private val participantName: String,
    private val subtitle: String?,
    private val averageTime: String,
    private val distanceUnit: String,
    private val entries: List<*>?,
    private val otherEntries: List<*>?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ComposeBridge.call(composer) { Content() }
    }

    @Composable
    private fun Content() {
        val padding = if (isCompactHeight) 8.dp else 16.dp
        Column(Modifier.fillMaxWidth().padding(padding)) {
            if (title != null) {
                Text(title, style = MaterialTheme.typography.caption)
            }
            Text(participantName, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
            if (subtitle != null) {
                Text(subtitle, style = MaterialTheme.typography.body2)
            }
            val widest = maxOf(
                primaryWidth.floatValue, secondaryWidth.floatValue, averageWidth.floatValue, timeWidth.floatValue
            )
            val minWidth = with(LocalDensity.current) { widest.toDp() }
            Row(
                Modifier.fillMaxWidth().padding(top = padding),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                ValueCell(primaryValue?.let { "$it $distanceUnit" } ?: "-", primaryWidth, minWidth)
                ValueCell(secondaryValue ?: "-", secondaryWidth, minWidth)
                ValueCell(averageTime, averageWidth, minWidth)
                // The elapsed time is in milliseconds.
                ValueCell(DateUtils.formatElapsedTime(timeValue / 1000), timeWidth, minWidth)
            }
            if (!entries.isNullOrEmpty() || !otherEntries.isNullOrEmpty()) {
                Row(Modifier.fillMaxWidth().padding(top = padding)) {
                    EntryColumn(entries, Modifier.weight(1f))
                    EntryColumn(otherEntries, Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    private fun ValueCell(text: String, width: MutableFloatState, minWidth: androidx.compose.ui.unit.Dp) {
        Text(
            text,
            modifier = Modifier.widthIn(min = minWidth).onSizeChanged { size ->
                // Only growth is recorded, so the cells settle on the widest text.
                if (size.width > width.floatValue) width.floatValue = size.width.toFloat()
            },
            style = MaterialTheme.typography.subtitle1,
        )
    }

    @Composable
    private fun EntryColumn(items: List<*>?, modifier: Modifier) {
        Column(modifier) {
            items.orEmpty().forEach { item ->
                Text(item.toString(), style = MaterialTheme.typography.body2)
            }
        }
    }
}
