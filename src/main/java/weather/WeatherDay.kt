/*
 * A fixed 48dp-wide column per day; being selected changes only its colours, with onPrimary text
 * on the filled background and onSurface text on a transparent one otherwise. The modifiers clip
 * before they draw the background, so the fill keeps the 8dp rounded corners. The click area is
 * that clipped box, and the padding goes inside it.
 */
package weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * One day of the day selector: the short weekday over the day of month. The selected day is
 * filled with the primary color; a click reports the day through onClick.
 */
@Composable
fun WeatherDay(day: ZonedDateTime, selected: Boolean, onClick: () -> Unit) {
    val textColor = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface
    Column(
        modifier = Modifier
            .width(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) MaterialTheme.colors.primary else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weekday name uses the device locale and is upper-cased with Locale.ROOT; in English,
        // for example, Tuesday shows as TUE.
        Text(
            text = day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(Locale.ROOT),
            color = textColor,
            style = MaterialTheme.typography.caption
        )
        // The day of month is not padded, so the 5th shows as 5.
        Text(
            text = day.dayOfMonth.toString(),
            color = textColor,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
