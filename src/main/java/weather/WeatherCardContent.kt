/*
 * A composable body held as an object: invoking it with a Composer emits one row through
 * ComposeBridge.call, made of an icon, the temperature and two icon labels. The text colour
 * follows the isLight field, and the labels' tint comes from the color field.
 */
package weather

import K0.ComposeBridge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose2.UiHelpers
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Content of the weather card: the weather icon and the temperature, then the wind speed with
 * [icon] (the wind direction arrow) and the humidity, each as an icon label tinted with [color].
 */
class WeatherCardContent(
    val weatherIcon: Int,
    val isLight: Boolean,
    val temperature: String,
    val color: Long,
    val windSpeed: String,
    val icon: Int,
    val humidity: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the caller's flags give (changed and 3) == 2 and the composer is skipping, the row
        // is not emitted again and the content already in place stays.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The text colour follows the isLight field rather than MaterialTheme, so the caller
        // decides it.
        val textColor = if (isLight) Color.Black else Color.White
        ComposeBridge.call(composer) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the weather drawable's own colours instead of tinting
                // them.
                Icon(painterResource(weatherIcon), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
                Text(temperature, color = textColor, style = MaterialTheme.typography.subtitle1)
                // The wind label takes the direction arrow icon at rotation 0f; the trailing 0 and
                // 8 go to UiHelpers.IconLabel as given.
                UiHelpers.IconLabel(icon, color, windSpeed, 0f, currentComposer, 0, 8)
                UiHelpers.IconLabel(R.drawable.ic_humidity, color, humidity, 0f, currentComposer, 0, 8)
            }
        }
    }
}
