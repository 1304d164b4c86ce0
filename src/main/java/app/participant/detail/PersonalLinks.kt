package app.participant.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * A participant's personal links (the detail pages' personalUrlPager): a row of cards with each
 * link's title and subtitle; a tap hands the link to onClick.
 */
@Composable
fun PersonalLinks(modifier: Modifier?, links: List<*>, onClick: (Any?) -> Unit) {
    LazyRow(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(links.filterIsInstance<ListShortcut>()) { link ->
            Card(Modifier.clickable { onClick(link) }) {
                Column(Modifier.padding(12.dp)) {
                    Text(link.title ?: link.url.orEmpty(), style = MaterialTheme.typography.subtitle2)
                    link.subtitle?.let { Text(it, style = MaterialTheme.typography.caption) }
                }
            }
        }
    }
}
