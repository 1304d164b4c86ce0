/*
 * Supplies composable bodies as three-argument functions that take a scope, a Composer and a
 * changed-flags integer. Kind 0 renders the understood label with Material 3 Text, using the
 * Material body2 style with a strong weight. Any other kind emits one layout node holding two
 * Material Text calls, the discovery title and description. Both are coloured onPrimary and styled
 * from the MapColors composition local. Each body first checks whether it may skip; otherwise it
 * makes its group and node calls in an order the Composer needs balanced.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.timeline

import androidx.compose.material.Text
import androidx.compose.material.Typography as Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material3.Text as M3Text
import app.callback.ThreeArgFunction
import com.mylaps.eventapp.kennedymarssomeren.R
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import K0.b_2
import app.fonts.FontWeights
import androidx.compose.foundation.layout.Arrangement as Arrangements
import androidx.compose.foundation.layout.RowScope as ButtonContentScope
import v0.r_2
import androidx.compose.foundation.layout.BoxScope as ShowCaseTargetScope
import androidx.compose.ui.Alignment.Companion as Alignments
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.res.stringResource
import K0.ComposeBridge
import app.theme.MapColors
import app.theme.MapColorsLocal

/**
 * Composable content: kind 0 is the label of the "understood" button,
 * any other kind the title and description of the switch-event feature discovery.
 */
class FeatureContent(val kind: Int) : ThreeArgFunction {
    /**
     * The casts fix the argument shapes: a is the scope (RowScope for kind 0, BoxScope otherwise),
     * b the Composer, c a Number. A wrong type throws ClassCastException before anything is
     * composed. Both branches return Unit.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? =
        when (kind) {
            0 -> run {
                val buttonScope = a as ButtonContentScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                // The body jumps to the group end only when changed masked with 0x11 equals 16 and
                // the composer is skipping. For example, changed = 16 masks to 16 and skips if
                // skipping. changed = 17 masks to 17 and changed = 0 masks to 0, so both compose.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val the_text = ComposeBridge.value(composer) { stringResource(R.string.understood) }
                    // The value consumed here is cast to the Material Typography, and body2 is
                    // copied with FontWeights.STRONG, so only the weight differs from body2.
                    val typographyLocal = a1_2.b
                    val the_scheme = ((composer as ComposerImpl).consume(typographyLocal) as Z0_2).body2
                    ComposeBridge.call(composer) {
                        M3Text(
                            text = the_text,
                            style = the_scheme.copy(fontWeight = FontWeights.STRONG),
                        )
                    }
                }
                Unit
            }
            else -> run {
                val targetScope = a as ShowCaseTargetScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                // Same skip check as kind 0.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val measurePolicy = r_2.a(Arrangements.Top, Alignments.Start, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    val nodeFactory = androidx.compose.ui.node.i_2.b
                    // Node order matters. startReusableNode comes first, then createNode while
                    // inserting or useNode to reuse the existing node. The b_2.v calls and the
                    // children follow, and endNode closes the node at the end of this branch.
                    // Reordering or dropping any of these unbalances the Composer.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory as () -> Any?)
                    } else {
                        composerImpl.useNode()
                    }
                    b_2.v(androidx.compose.ui.node.i_2.g, composer, measurePolicy)
                    b_2.v(androidx.compose.ui.node.i_2.f, composer, localMap)
                    val setKeyHash = androidx.compose.ui.node.i_2.j
                    // The call below runs only on first insertion or when the remembered value
                    // differs from compoundKeyHash; when they match it is skipped.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        com.google.android.material.datepicker.d_2.w(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    b_2.v(androidx.compose.ui.node.i_2.d, composer, materializedModifier)
                    val the_text2 = ComposeBridge.value(composer) { stringResource(R.string.switch_event_feature_discovery_title) }
                    // The same replace-group key wraps both MapColors reads, and each start is
                    // paired with the endReplaceGroup right after its consume.
                    composerImpl.startReplaceGroup(-1062247169)
                    val colorsLocal = MapColorsLocal.localMapColors
                    val titleColors = composerImpl.consume(colorsLocal) as MapColors
                    composerImpl.endReplaceGroup()
                    val the_scheme2 = titleColors.titleStyle
                    val materialColorsLocal = androidx.compose.material.A_2.a
                    // Colour and style come from different locals. The colour is the Material
                    // Colors' onPrimary, read again for the description. The style comes from
                    // MapColors: titleStyle here, bodyStyle below.
                    val the_text2Color = (composerImpl.consume(materialColorsLocal) as androidx.compose.material.Colors).onPrimary
                    ComposeBridge.call(composer) {
                        Text(
                            text = the_text2,
                            color = the_text2Color,
                            style = the_scheme2,
                        )
                    }
                    val the_text3 = ComposeBridge.value(composer) { stringResource(R.string.switch_event_feature_discovery_description) }
                    composerImpl.startReplaceGroup(-1062247169)
                    val descriptionColors = composerImpl.consume(colorsLocal) as MapColors
                    composerImpl.endReplaceGroup()
                    val the_scheme3 = descriptionColors.bodyStyle
                    val the_text3Color = (composerImpl.consume(materialColorsLocal) as androidx.compose.material.Colors).onPrimary
                    ComposeBridge.call(composer) {
                        Text(
                            text = the_text3,
                            color = the_text3Color,
                            style = the_scheme3,
                        )
                    }
                    // endNode sits inside the else, so a skipped body neither opens nor closes a
                    // node.
                    composerImpl.endNode()
                }
                Unit
            }
        }

    /**
     * Shared instances of the two kinds. FEATURE_DISCOVERY_CONTENT uses 1, but any non-zero kind
     * renders the same discovery content.
     */
    companion object {
        @JvmField
        val UNDERSTOOD_BUTTON_CONTENT = FeatureContent(0)

        @JvmField
        val FEATURE_DISCOVERY_CONTENT = FeatureContent(1)
    }
}
