package weather

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One weather reading: an 18dp icon in iconColor, turned by iconRotation degrees (the wind
 * direction), then its text. The text is black on a light theme and white otherwise, whatever the
 * icon color.
 */
@Composable
fun WeatherInfo(
    icon: Int,
    iconColor: Color,
    text: String,
    iconRotation: Float = 0f
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp).rotate(iconRotation),
            tint = iconColor
        )
        Spacer(Modifier.padding(2.dp))
        Text(
            text = text,
            color = if (MaterialTheme.colors.isLight) Color.Black else Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
