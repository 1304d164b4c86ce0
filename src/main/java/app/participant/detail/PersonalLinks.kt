package app.participant.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.fragment.ScreenContentLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * A participant's personal links (the detail pages' personalUrlPager): a row of cards with each
 * link's icon, title and subtitle; a tap hands the link to onClick.
 */
@Composable
fun PersonalLinks(modifier: Modifier?, links: List<*>, onClick: (Any?) -> Unit) {
    LazyRow(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(links.filterIsInstance<ListShortcut>()) { link ->
            // Each card draws the link's icon, title and subtitle (ScreenContentLambda kind 8).
            Card(Modifier.clickable { onClick(link) }) { ScreenContentLambda(8, link).invoke(currentComposer, 0) }
        }
    }
}
