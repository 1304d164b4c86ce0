/*
 * Supplies the content of a button's RowScope as a nested, vertically centred Row holding a
 * white-tinted chat icon, a 4 dp gap and the race info label in white text.
 */
package app.timeline2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Content of the primary button: a white chat icon followed by the race info label.
 */
val CheckRaceInfoButton: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // the label that follows carries the meaning.
        Image(
            painter = painterResource(R.drawable.ic_chat),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.White)
        )
        Spacer(Modifier.width(4.dp))
        // The style comes from androidx.compose.material's MaterialTheme, so the label follows
        // that theme's body2 even though Text here is the Material 3 component.
        Text(
            text = stringResource(R.string.check_your_race_info),
            color = Color.White,
            style = MaterialTheme.typography.body2
        )
    }
}
