package app.timeline

import androidx.compose.material.Y0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material3.z0_2
import app.callback.ThreeArgFunction
import com.mylaps.eventapp.kennedymarssomeren.R
import composition.Composer
import composition.ComposerImpl
import composition.Updater
import fonts.FontWeights
import layout.Arrangements
import layout.ButtonContentScope
import layout.ColumnPolicies
import layout.ShowCaseTargetScope
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierFactory
import resources.StringResources
import app.theme.MapColors
import app.theme.MapColorsLocal

/**
 * Composable content: kind 0 is the label of the "understood" button,
 * any other kind the title and description of the switch-event feature discovery.
 */
class FeatureContent(val kind: Int) : ThreeArgFunction {
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? =
        when (kind) {
            // a, b and c must be the scope, the Composer and a Number holding the change mask; any
            // other types throw ClassCastException.
            0 -> run {
                val buttonScope = a as ButtonContentScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                // The group is skipped only when the change mask ANDed with 0x11 equals 16 and the
                // composer reports that it is skipping. Otherwise the label is emitted again.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val the_text = StringResources.stringResource(composer, R.string.understood)
                    val typographyLocal = a1_2.b
                    // The style is read from the composition local consumed here, then given the
                    // strong font weight.
                    val the_scheme = ((composer as ComposerImpl).consume(typographyLocal) as Z0_2).j
                    z0_2.a(
                        the_text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        androidx.compose.ui.text.J_2.a(
                            the_scheme, 0L, 0L, FontWeights.STRONG, null,
                            null, 0L, 0L, null, null, 16777211
                        ), composer, 0, 65534
                    )
                }
                Unit
            }
            else -> run {
                val targetScope = a as ShowCaseTargetScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Title and description are stacked in a column placed at the top and aligned
                    // to the start.
                    val modifier = EmptyModifier.INSTANCE
                    val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentLocalMap()
                    val materializedModifier = ModifierFactory.materialize(composer, modifier)
                    val nodeFactory = androidx.compose.ui.node.i_2.b
                    // The node must exist before the Updater.set calls. A new node is created only
                    // while inserting; otherwise the current one is reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(androidx.compose.ui.node.i_2.g, composer, measurePolicy)
                    Updater.set(androidx.compose.ui.node.i_2.f, composer, localMap)
                    val setKeyHash = androidx.compose.ui.node.i_2.j
                    // The key hash is written only on insert or when the remembered value differs
                    // from it, so an unchanged recomposition skips the write.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        com.google.android.material.datepicker.d_2.w(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    Updater.set(androidx.compose.ui.node.i_2.d, composer, materializedModifier)
                    val the_text2 = StringResources.stringResource(composer, R.string.switch_event_feature_discovery_title)
                    // Each read of MapColorsLocal sits in its own replace group that is closed
                    // straight after, which keeps group starts and ends balanced.
                    composerImpl.startReplaceGroup(-1062247169)
                    val colorsLocal = MapColorsLocal.LOCAL
                    val titleColors = composerImpl.consume(colorsLocal) as MapColors
                    composerImpl.end(false)
                    val the_scheme2 = titleColors.titleStyle
                    val materialColorsLocal = androidx.compose.material.A_2.a
                    Y0_2.b(
                        the_text2, null,
                        (composerImpl.consume(materialColorsLocal) as androidx.compose.material.y_2).d(),
                        0L, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, the_scheme2, composer, 0, 0, 65530
                    )
                    val the_text3 = StringResources.stringResource(composer, R.string.switch_event_feature_discovery_description)
                    composerImpl.startReplaceGroup(-1062247169)
                    val descriptionColors = composerImpl.consume(colorsLocal) as MapColors
                    composerImpl.end(false)
                    val the_scheme3 = descriptionColors.bodyStyle
                    Y0_2.b(
                        the_text3, null,
                        (composerImpl.consume(materialColorsLocal) as androidx.compose.material.y_2).d(),
                        0L, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, the_scheme3, composer, 0, 0, 65530
                    )
                    // Closes the node opened by startReusableNode, so both texts become its
                    // children.
                    composerImpl.end(true)
                }
                Unit
            }
        }

    /**
     * One shared instance per kind, because FeatureContent has no state besides kind.
     */
    companion object {
        @JvmField
        val UNDERSTOOD_BUTTON_CONTENT = FeatureContent(0)

        @JvmField
        val FEATURE_DISCOVERY_CONTENT = FeatureContent(1)
    }
}
