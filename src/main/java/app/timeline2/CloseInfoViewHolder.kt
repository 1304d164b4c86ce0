/*
 * Puts a Compose card into a RecyclerView row: the holder wraps a ComposeView, and Content draws a
 * full-width card with a title and a text button that calls the callback given at construction.
 * Nothing here calls setContent, so the caller has to put Content into composeView for the card to
 * appear.
 */
package app.timeline2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * composeView is both the item view handed to RecyclerView.ViewHolder and the host that Content is
 * drawn into.
 */
class CloseInfoViewHolder(val composeView: ComposeView, val onGetCloseInfoClicked: () -> Unit) : RecyclerView.ViewHolder(composeView) {

    /** The card that offers the event's chat; its button calls onGetCloseInfoClicked. */
    @Composable
    fun Content() {
        // The outer padding separates neighbouring cards, and the Column's 16 dp inner padding
        // insets the title and button from the card edge.
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = stringResource(R.string.timeline_close_info_title))
                TextButton(onClick = onGetCloseInfoClicked) {
                    Text(text = stringResource(R.string.timeline_close_info_action))
                }
            }
        }
    }
}
