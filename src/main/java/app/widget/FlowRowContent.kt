/*
 * Provides three composable bodies in one function object, chosen by variant and called with a
 * flow-row scope, a composer and a changed-flags number. Variant 0 places one weighted box with a
 * rounded, cropped, crossfading image for each URL string. Variant 1 emits one statistic column
 * for each BasicStatistics, with thin dividers between them. Every other variant emits one
 * weighted StatTileCard for each StatTile and handles an odd count at the end. Each body first
 * works out from the changed bits whether it may skip to the end of its group, and items must hold
 * the element type its variant casts to, or the cast throws.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class, androidx.compose.runtime.InternalComposeApi::class)

package app.widget

import android.content.Context
import K0.ComposeBridge
import K0.end
import K0.l
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.runtime.Composer as ComposerApi
import androidx.compose.runtime.Composer as ComposerState
import androidx.compose.ui.Alignment.Companion as Alignments
import androidx.compose.ui.Modifier as EmptyModifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.mylaps.eventapp.kennedymarssomeren.R
import androidx.compose.foundation.layout.FlowRowScope as FlowScope
import nu.veldezo.event_core.data.model.BasicStatistics
import statistics.StatisticItem as statisticColumn
import v0.LayoutPolicies.BoxPolicies
import widgets.StatTile
import widgets.StatTileCard

/**
 * items is untyped. Which variant is used decides whether its elements must be String,
 * BasicStatistics or StatTile.
 */
class FlowRowContent(
    val items: List<*>,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is the FlowRowScope, p2 the Composer and p3 the changed bitmask. Every branch returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = p1 as FlowScope
                val composer = p2 as ComposerApi
                val changed = (p3 as Number).toInt()
                // Skips recomposition when nothing relevant changed
                val dirty = if ((changed and 6) == 0) {
                    // When bits 1 and 2 of changed are both clear, the scope is checked: 4 is ORed
                    // in if it changed, 2 if not. For example, changed 16 with an unchanged scope
                    // gives dirty 18.
                    changed or (if ((composer as ComposerState).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // The body skips only when dirty masked with 0x13 equals 18 and the composer is
                // skipping. Dirty 18 skips, but dirty 20 (scope changed) gives 16 and recomposes.
                if ((dirty and 0x13) == 18 && (composer as ComposerState).skipping) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    // Every URL gets its own box node, so n strings give n boxes in the row.
                    for (item in items) {
                        val url = item as String
                        val root = EmptyModifier
                        // weight(1f) makes the boxes share the row width equally, and
                        // fillMaxWidth(0.95f) leaves each one slightly narrower than its slot.
                        val boxModifier = androidx.compose.foundation.layout.c_2.d(with(scope) { EmptyModifier.weight(1.0f) }.fillMaxWidth(0.95f), 40f)
                        val measurePolicy = BoxPolicies.measurePolicy(Alignments.TopStart, false)
                        val writer = composer as ComposerState
                        // The compound key and the composition locals are read before the node
                        // starts, so they belong to the enclosing composition.
                        val compoundKey = writer.compoundKeyHash
                        val locals = writer.currentCompositionLocalMap
                        val materialized = composer.materialize(boxModifier)
                        val factory = androidx.compose.ui.node.i_2.b
                        writer.startReusableNode()
                        // When the composer is inserting, factory is passed to writer.l. Otherwise
                        // useNode reuses the node already in the slot table.
                        if (writer.inserting) {
                            writer.l(factory)
                        } else {
                            writer.useNode()
                        }
                        K0.b_2.v(androidx.compose.ui.node.i_2.g, composer, measurePolicy)
                        K0.b_2.v(androidx.compose.ui.node.i_2.f, composer, locals)
                        val setCompoundKey = androidx.compose.ui.node.i_2.j
                        // The compound key is only written again on insert, or when the remembered
                        // value differs from the current key.
                        if (writer.inserting || writer.rememberedValue() != compoundKey) {
                            com.google.android.material.datepicker.d_2.w(compoundKey, writer, compoundKey, setCompoundKey)
                        }
                        K0.b_2.v(androidx.compose.ui.node.i_2.d, composer, materialized)
                        val imageModifier = androidx.compose.foundation.layout.b_2.a.a(
                            root.clip(RoundedCornerShape(5)),
                            Alignments.Center,
                        )
                        // The image request gets its Context from LocalContext, and
                        // CrossfadeTransition.Factory(100) crossfades the loaded image over 100
                        // ms.
                        val builder = ImageRequest.Builder(writer.consume(LocalContext) as Context)
                        builder.data(url)
                        builder.transitionFactory(CrossfadeTransition.Factory(100))
                        val request = builder.build()
                        val contentScale = ContentScale.Crop
                        val placeholder = Q7.e_2.B(R.drawable.example_appwidget_preview, 0, composer)
                        ComposeBridge.call(composer) {
                            // contentDescription is null, so accessibility services treat each
                            // image as decorative.
                            AsyncImage(
                                model = request,
                                contentDescription = null,
                                modifier = imageModifier,
                                placeholder = placeholder,
                                contentScale = contentScale,
                            )
                        }
                        // end(true) closes the node opened by startReusableNode for this URL. Each
                        // loop pass must open and close exactly one node.
                        writer.end(true)
                    }
                }
                Unit
            }

            1 -> {
                val composer = p2 as ComposerApi
                val changed = (p3 as Number).toInt()
                // This body checks changed directly and never tests the scope: with mask 0x11, a
                // value of 16 skips if the composer is skipping, while 17 or 0 recomposes.
                if ((changed and 0x11) == 16 && (composer as ComposerState).skipping) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    items.forEachIndexed { index, item ->
                        val statistics = item as BasicStatistics
                        // The statistic's value is shown through toString, so any value type is
                        // accepted.
                        ComposeBridge.call(composer) { statisticColumn(statistics.label, statistics.value.toString()) }
                        val writer = composer as ComposerState
                        // The replace group with a fixed key wraps the conditional divider, so
                        // entries with and without one keep separate group structures.
                        writer.startReplaceGroup(-1997894251)
                        // Divider between entries, not after the last one
                        if (index != items.lastIndex) {
                            // The divider uses the theme's onBackground color at 12% alpha and a
                            // rectangular shape.
                            val dividerModifier =
                                androidx.compose.foundation.layout.c_2.k(
                                    androidx.compose.foundation.layout.c_2.d(EmptyModifier, 40f),
                                    1f,
                                ).background(
                                    (writer.consume(androidx.compose.material.A_2.a) as Colors).onBackground.copy(alpha = 0.12f),
                                    RectangleShape,
                                )
                            ComposeBridge.call(writer) { Box(dividerModifier) }
                        }
                        // end(false) closes the replace group opened for this entry, whether or
                        // not a divider was emitted.
                        writer.end(false)
                    }
                }
                Unit
            }

            else -> {
                val scope = p1 as FlowScope
                val composer = p2 as ComposerApi
                val changed = (p3 as Number).toInt()
                // This branch uses the same dirty rule as variant 0: 4 or 2 is ORed in only when
                // bits 1 and 2 of changed are clear.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerState).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as ComposerState).skipping) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    val writer = composer as ComposerState
                    // The whole tile loop sits inside one replace group, which end(false) closes
                    // after the last tile.
                    writer.startReplaceGroup(-1690500951)
                    for (item in items) {
                        val tile = item as StatTile
                        // Equal weights make the tiles in a row split its width evenly.
                        val tileModifier = with(scope) { EmptyModifier.weight(1.0f) }
                        val tilePainter = Q7.e_2.B(tile.icon, 0, writer)
                        ComposeBridge.call(writer) { StatTileCard(tileModifier, tile.title, tilePainter, tile.value) }
                    }
                    writer.end(false)
                    // Pads an odd number of tiles so the last row stays aligned
                    if (items.size % 2 != 0) {
                        com.bumptech.glide.c_2.c(writer, with(scope) { EmptyModifier.weight(1.0f) })
                    }
                }
                Unit
            }
        }
    }
}
