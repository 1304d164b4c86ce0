// The section composables in the lowered form their restart blocks (app.purchase.ItemLambda,
// SectionLambda) call back: each opens its restart group, draws its body and hands the block on.
@file:JvmName("SectionComponents")

package app.sections

import K0.ComposeBridge
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.purchase.ItemLambda
import app.purchase.SectionLambda

/** One section as SectionItem shows it: its icon (0 for none), title and optional lines. */
data class Section(
    val id: Long,
    val title: String,
    val subtitle: String?,
    val summary: String?,
    val hint: String?,
    @DrawableRes val icon: Int,
)

/** A section row: the icon, then the title (bold), subtitle, summary and hint under each other. */
fun SectionItem(
    modifier: Modifier,
    id: Long,
    title: String,
    subtitle: String?,
    summary: String?,
    hint: String?,
    @DrawableRes icon: Int,
    composer: Composer,
    changed: Int,
) {
    /**
     * Opens the restart group that endRestartGroup closes below; the two calls must stay paired
     * around the whole body.
     */
    composer.startRestartGroup(-1180321406)
    ComposeBridge.call(composer) {
        // Ties the row's composition to the section id, so a row keeps its own state when sections
        // move within the list.
        key(id) {
            Row(modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // With icon 0 neither the image nor its 16 dp gap is drawn, so the text starts
                // right after the row's padding.
                if (icon != 0) {
                    Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
                    Spacer(Modifier.width(16.dp))
                }
                Column {
                    Text(title, style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.Bold)
                    // A null subtitle, summary or hint leaves out its Text entirely, so no empty
                    // line takes space.
                    subtitle?.let { Text(it, style = MaterialTheme.typography.body2) }
                    summary?.let { Text(it, style = MaterialTheme.typography.body2) }
                    hint?.let { Text(it, style = MaterialTheme.typography.caption) }
                }
            }
        }
    }
    /**
     * When Compose needs this row again, it calls the ItemLambda with the same arguments, which
     * calls SectionItem anew; a null scope skips this.
     */
    composer.endRestartGroup()?.updateScope(ItemLambda(modifier, id, title, subtitle, summary, hint, icon, changed) as (Composer, Int) -> Unit)
}

/**
 * Lets the list and grid call the lowered SectionItem as an ordinary composable, passing the
 * composer in use and 0 for changed.
 */
@Composable
private fun SectionCell(section: Section, modifier: Modifier) =
    SectionItem(modifier, section.id, section.title, section.subtitle, section.summary, section.hint, section.icon, currentComposer, 0)

/** The sections under each other, one row each. */
fun SectionList(modifier: Modifier, sections: ArrayList<Section>, composer: Composer, changed: Int) {
    composer.startRestartGroup(1870418115)
    ComposeBridge.call(composer) {
        // Each row takes the column's full width.
        Column(modifier) { sections.forEach { SectionCell(it, Modifier.fillMaxWidth()) } }
    }
    // The final 0 here and 1 in SectionGrid are the only difference between the two restart
    // blocks, so each restarts its own layout.
    composer.endRestartGroup()?.updateScope(SectionLambda(modifier, sections, changed, 0) as (Composer, Int) -> Unit)
}

/** The sections two to a row. */
fun SectionGrid(modifier: Modifier, sections: ArrayList<Section>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-655470350)
    ComposeBridge.call(composer) {
        Column(modifier) {
            // Pairs of sections form one row each; five sections give rows of 2, 2 and 1.
            sections.chunked(2).forEach { pair ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Equal weights split the row in half, less the 8 dp gap.
                    pair.forEach { SectionCell(it, Modifier.weight(1f)) }
                    // A lone last section gets an equal-weight spacer beside it, so it keeps half
                    // width instead of stretching across the row.
                    if (pair.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
    }
    composer.endRestartGroup()?.updateScope(SectionLambda(modifier, sections, changed, 1) as (Composer, Int) -> Unit)
}
