/*
 * Draws the Participant entries of favourites, sorted by current position, as numbered white rows
 * in a Column run through ComposeBridge.call with the given composer.
 */
package app.ranking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import K0.ComposeBridge
import nu.veldezo.event_core.data.model.Participant

/**
 * The favourites' ranking (ScreenContentLambda kind 11): the followed participants in their race
 * order (current position, unranked last), each with its place, name and elapsed time.
 */
fun FavouritesRanking(modifier: Modifier, favourites: ArrayList<*>, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
    // Other entries are dropped; a null position sorts as Int.MAX_VALUE, so unranked participants
    // come last.
    val ranked = favourites.filterIsInstance<Participant>().sortedBy { it.current_position ?: Int.MAX_VALUE }
    ComposeBridge.call(composer) {
        Column(modifier) {
            ranked.forEachIndexed { index, participant ->
                Row(Modifier.padding(vertical = 4.dp)) {
                    // The place is the sorted index plus one, not current_position: positions 2, 5
                    // and null show as #1, #2, #3.
                    Text("#${index + 1}", Modifier.padding(end = 8.dp), color = Color.White)
                    // The name takes the width left between the place and the time.
                    Text(participant.fullName, Modifier.weight(1f), color = Color.White)
                    Text(participant.formatElapsedTime(), color = Color.White)
                }
            }
        }
    }
}
