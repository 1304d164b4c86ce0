package app.widget

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import colors.BackgroundShapes
import colors.ColorOps
import com.google.android.gms.internal.measurement.q1_2
import com.mylaps.eventapp.kennedymarssomeren.R
import corners.CornerShapes
import drawables.IconPainters
import extensions.withFraction
import imagecompose.AsyncImages
import imaging.ImageRequestBuilder
import layoutui.BoxLayouts
import layoutui.FlowScope
import nu.veldezo.event_core.data.model.BasicStatistics
import painters.PainterResources
import runtime.ComposerApi
import runtime.ComposerState
import runtime.Updater
import shapes.ModifierShapes
import transitions.CrossfadeFactory
import ui.statisticColumn
import uicore.Alignments
import uicore.EmptyModifier
import uicore.ModifierMaterializer
import widgets.StatTile

/**
 * Variant 0 shows one image per URL, variant 1 a column per statistic, and any other variant a
 * weighted tile per StatTile. Items are cast per variant, so a mismatched list throws
 * ClassCastException.
 */
class FlowRowContent(
    val items: List<*>,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = p1 as FlowScope
                val composer = p2 as ComposerApi
                val changed = (p3 as Number).toInt()
                // Skips recomposition when nothing relevant changed
                val dirty = if ((changed and 6) == 0) {
                    // When the caller left the scope bits unset (changed and 6 is 0), they are
                    // filled from composer.changed(scope): 4 if it changed, otherwise 2.
                    changed or (if ((composer as ComposerState).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // The body is skipped only when dirty and 0x13 equals 18 and the composer reports
                // skipping.
                if ((dirty and 0x13) == 18 && (composer as ComposerState).isSkipping()) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    // Each URL gets its own box node. It is created while inserting and reused on
                    // later compositions.
                    for (item in items) {
                        val url = item as String
                        val root = EmptyModifier
                        val boxModifier = androidx.compose.foundation.layout.c_2.d(withFraction(scope.weight(1.0f), 0.95f), 40)
                        val measurePolicy = BoxLayouts.measurePolicy(Alignments.start, false)
                        val writer = composer as ComposerState
                        val compoundKey = writer.compoundKey
                        val locals = writer.currentLocals()
                        val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                        val factory = androidx.compose.ui.node.i_2.b
                        writer.startNode()
                        if (writer.inserting) {
                            writer.createNode(factory)
                        } else {
                            writer.useNode()
                        }
                        Updater.set(androidx.compose.ui.node.i_2.g, composer, measurePolicy)
                        Updater.set(androidx.compose.ui.node.i_2.f, composer, locals)
                        val setCompoundKey = androidx.compose.ui.node.i_2.j
                        // The compound key is written only when inserting or when the remembered
                        // value differs, so it is not rewritten on every recomposition.
                        if (writer.inserting || writer.rememberedValue() != compoundKey) {
                            com.google.android.material.datepicker.d_2.w(compoundKey, writer, compoundKey, setCompoundKey)
                        }
                        Updater.set(androidx.compose.ui.node.i_2.d, composer, materialized)
                        val imageModifier = androidx.compose.foundation.layout.b_2.a.a(
                            ModifierShapes.clip(root, CornerShapes.rounded(5)),
                            Alignments.center,
                        )
                        // The Context is read from the composition local, so requests use the
                        // composing context.
                        val builder = ImageRequestBuilder(writer.consume(AndroidCompositionLocals_androidKt.b) as Context)
                        builder.data = url
                        builder.transition = CrossfadeFactory(100)
                        val request = builder.build()
                        val contentScale = androidx.compose.ui.layout.i_2.b
                        AsyncImages.show(
                            request,
                            imageModifier,
                            PainterResources.load(composer, R.drawable.example_appwidget_preview),
                            contentScale,
                            composer,
                        )
                        // This closes the node opened by startNode for this URL; each iteration
                        // must balance the two.
                        writer.end(true)
                    }
                }
                Unit
            }

            1 -> {
                val composer = p2 as ComposerApi
                val changed = (p3 as Number).toInt()
                // Variant 1 ignores the scope argument, so skipping depends only on changed:
                // changed and 0x11 equal to 16 while the composer is skipping.
                if ((changed and 0x11) == 16 && (composer as ComposerState).isSkipping()) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    items.forEachIndexed { index, item ->
                        val statistics = item as BasicStatistics
                        statisticColumn(statistics.label, statistics.value.toString(), composer, 0)
                        val writer = composer as ComposerState
                        // The group is opened and closed for every entry, whether or not a divider
                        // is emitted.
                        writer.startGroup(-1997894251)
                        // Divider between entries, not after the last one
                        if (index != items.lastIndex) {
                            // The divider is a thin box tinted with the theme colour at 0.12
                            // alpha.
                            BoxLayouts.emptyBox(
                                androidx.compose.foundation.a_2.b(
                                    androidx.compose.foundation.layout.c_2.k(
                                        androidx.compose.foundation.layout.c_2.d(EmptyModifier, 40),
                                        1,
                                    ),
                                    ColorOps.withAlpha(
                                        (writer.consume(androidx.compose.material.A_2.a) as androidx.compose.material.y_2).c(),
                                        0.12f,
                                        14,
                                    ),
                                    BackgroundShapes.rectangle,
                                ),
                                writer,
                                0,
                            )
                        }
                        writer.end(false)
                    }
                }
                Unit
            }

            else -> {
                val scope = p1 as FlowScope
                val composer = p2 as ComposerApi
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerState).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as ComposerState).isSkipping()) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    val writer = composer as ComposerState
                    // All tiles are emitted inside this single group.
                    writer.startGroup(-1690500951)
                    for (item in items) {
                        val tile = item as StatTile
                        q1_2.l(scope.weight(1.0f), tile.title, IconPainters.painterFor(writer, tile.icon), tile.value, writer, 0)
                    }
                    writer.end(false)
                    // Pads an odd number of tiles so the last row stays aligned
                    if (items.size % 2 != 0) {
                        com.bumptech.glide.c_2.c(writer, scope.weight(1.0f))
                    }
                }
                Unit
            }
        }
    }
}
