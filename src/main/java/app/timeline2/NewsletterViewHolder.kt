/*
 * Compose-backed row that draws the newsletter card for a ListUpdate.Newsletter. The item is
 * passed to Content on each call rather than stored in the holder, and activation goes to the
 * callback given at construction.
 */
package app.timeline2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.newsletter.EnabledChecker
import nu.veldezo.event_core.data.model.ListUpdate

class NewsletterViewHolder(val composeView: ComposeView, @JvmField val onActivateNewsletter: () -> Unit) : RecyclerView.ViewHolder(composeView) {

    /** The newsletter card of the item; activating it calls onActivateNewsletter. */
    @Composable
    fun Content(newsletter: ListUpdate.Newsletter) {
        // Only the title and description reach the card; the 16/8 dp padding matches the spacing
        // used by the close-info card.
        EnabledChecker.NewsletterCard(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            title = newsletter.title,
            description = newsletter.description,
            onActivate = onActivateNewsletter,
        )
    }
}
