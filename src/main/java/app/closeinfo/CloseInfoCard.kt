/*
 * Draws a tappable Material card that fills the available width. It holds a tinted icon and a
 * two-line text column laid out in one row.
 */
package app.closeinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The timeline's card that leads to the event's info channel: a chat icon in the theme's primary
 * color beside a title and a line of explanation. Tapping anywhere on the card calls [onClick].
 */
@Composable
fun CloseInfoCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clickable sits on the Card's own modifier, so a tap anywhere on the card fires onClick,
    // including its 16dp inner padding.
    Card(modifier = modifier.fillMaxWidth().clickable(onClick = onClick), elevation = 2.dp) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the two texts.
            Image(
                painter = painterResource(R.drawable.ic_chat),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
            )
            // Leaves a fixed 12dp gap between the icon and the text.
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width the icon and spacer leave, so long
            // text wraps instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.close_info_title), style = MaterialTheme.typography.subtitle1)
                // The explanation line uses the smaller body2 style, below the subtitle1 title.
                Text(text = stringResource(R.string.close_info_description), style = MaterialTheme.typography.body2)
            }
        }
    }
}
