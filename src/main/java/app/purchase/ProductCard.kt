/*
 * Draws one product card as a composable callback: a row holding a circular avatar with a star
 * badge, then a title, a caption and a number in white text. invoke takes the Composer and the
 * changed bits, and it emits three nested layout nodes by hand unless it can skip. Each node
 * follows the same order: measure policy, composition locals, compound hash, then the materialized
 * modifier. Each start is closed by end(true), so later children land in the right parent.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.purchase

import androidx.compose.material.a1_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.Typography as Z0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.callback.TwoArgAction
import app.widgets.RichText
import coil.compose.AsyncImage
import K0.ComposeBridge
import K0.b_2 as ComposerHelpers
import K0.end
import K0.l
import v0.LayoutPolicies.BoxPolicies
import v0.LayoutPolicies.RowPolicies

/** The star vector, built on first use (the icon library keeps its own the same way). */
private var roundedStar: ImageVector? = null

/**
 * title, caption and number become the texts beside the avatar. price is reinterpreted as the
 * packed border Color. subtitle, when not null, is loaded as the avatar image, and otherwise label
 * is written in the circle.
 */
class ProductCard(
    @JvmField val title: String,
    @JvmField val caption: String,
    @JvmField val number: Int,
    @JvmField val price: Long,
    @JvmField val subtitle: String?,
    @JvmField val label: String,
) : TwoArgAction {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val composer = p1 as Composer
        // Only the lowest two bits of the changed value are tested. When they equal 2 and the
        // composer is skipping, the previous card is kept and nothing below runs.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val modifier = Modifier
            val rowModifier = androidx.compose.foundation.layout.a_2.i(modifier, 24f, 16f)
            val rowAlignment = Alignment.CenterVertically
            val rowPolicy = RowPolicies.measurePolicy(Arrangement.Start, rowAlignment, composer, 48)
            val composerImpl = composer as ComposerImpl

            // Row node
            val rowHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(rowModifier)
            val factory = androidx.compose.ui.node.i_2.b
            // A reusable node is started. While inserting, a new node comes from factory;
            // otherwise the existing node is reused with useNode, so recomposition updates the row
            // rather than recreating it.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.l(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.i_2.g
            ComposerHelpers.v(setMeasurePolicy, composer, rowPolicy)
            val setLocals = androidx.compose.ui.node.i_2.f
            ComposerHelpers.v(setLocals, composer, rowLocals)
            val setHash = androidx.compose.ui.node.i_2.j
            // The hash update runs only when inserting or when the remembered value differs from
            // rowHash, so an unchanged card skips it on recomposition. The two boxes below repeat
            // this same sequence with their own hash.
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                com.google.android.material.datepicker.d_2.w(rowHash, composerImpl, rowHash, setHash)
            }
            val setModifier = androidx.compose.ui.node.i_2.d
            ComposerHelpers.v(setModifier, composer, rowMaterialized)

            // Outer box holding the avatar and the star badge
            val topStart = Alignment.TopStart
            val boxPolicy = BoxPolicies.measurePolicy(topStart, false)
            val boxHash = composerImpl.compoundKeyHash
            val boxLocals = composerImpl.currentCompositionLocalMap
            val boxMaterialized = composer.materialize(modifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.l(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerHelpers.v(setMeasurePolicy, composer, boxPolicy)
            ComposerHelpers.v(setLocals, composer, boxLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                com.google.android.material.datepicker.d_2.w(boxHash, composerImpl, boxHash, setHash)
            }
            ComposerHelpers.v(setModifier, composer, boxMaterialized)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val size = 64f
            val sized = androidx.compose.foundation.layout.c_2.h(modifier, size)
            val circle = CircleShape
            val clipped = sized.clip(circle)
            // price is converted bit for bit to ULong and passed to Color as its packed value,
            // which gives the color of the 4dp border drawn on the circle-clipped 64f area.
            val border = BorderStroke(4.dp, Color(price.toULong()))
            val brush = border.brush
            val bordered = androidx.compose.foundation.layout.a_2.h(clipped.border(border.width, brush, circle), 6f)

            // Circular bordered box
            val innerPolicy = BoxPolicies.measurePolicy(topStart, false)
            val innerHash = composerImpl.compoundKeyHash
            val innerLocals = composerImpl.currentCompositionLocalMap
            val innerMaterialized = composer.materialize(bordered)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.l(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerHelpers.v(setMeasurePolicy, composer, innerPolicy)
            ComposerHelpers.v(setLocals, composer, innerLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerHash) {
                com.google.android.material.datepicker.d_2.w(innerHash, composerImpl, innerHash, setHash)
            }
            ComposerHelpers.v(setModifier, composer, innerMaterialized)
            val circleModifier = androidx.compose.foundation.layout.c_2.h(modifier, size).clip(circle)
            val white = Color.White
            // The circle gets a white fill at alpha 0.12, so the avatar background is a faint tint
            // over whatever lies behind the card.
            val background =
                circleModifier.background(white.copy(alpha = 0.12f), RectangleShape)
            val spacing = 8f
            ComposeBridge.call(composer) { Box(androidx.compose.foundation.layout.a_2.h(background, spacing)) }
            val image = subtitle
            // A non-null subtitle is passed to AsyncImage as its model. When it is null, label is
            // drawn centered instead, in body1 at SemiBold weight. The two branches use different
            // replace-group keys, so switching between them replaces the slot content.
            if (image != null) {
                composerImpl.startReplaceGroup(-1945559832)
                ComposeBridge.call(composer) { AsyncImage(image, null) }
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-1945357960)
                val centered = boxScope.a(modifier, Alignment.Center)
                val typographyLocal = a1_2.b
                val labelStyle =
                    (composerImpl.consume(typographyLocal) as Z0_2).body1.copy(fontWeight = FontWeight.SemiBold)
                ComposeBridge.call(composer) { Text(label, centered, white, style = labelStyle) }
                composerImpl.end(false)
            }
            // Closes the circular bordered box node. The replace group right after is opened and
            // closed at once and emits nothing.
            composerImpl.end(true)
            composerImpl.startReplaceGroup(-269550402)
            composerImpl.end(false)
            val starModifier = boxScope.a(modifier, Alignment.BottomEnd)
            // The star vector is built once on a 24 by 24 viewport and stored in roundedStar, so
            // later cards reuse the same ImageVector instead of rebuilding the path.
            var star = roundedStar
            if (star == null) {
                val builder = ImageVector.Builder("Rounded.Star", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                @Suppress("UNUSED_VARIABLE") val fillType = androidx.compose.ui.graphics.vector.DefaultFillType
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(12.0f, 17.27f)
                path.lineToRelative(4.15f, 2.51f)
                path.curveToRelative(0.76f, 0.46f, 1.69f, -0.22f, 1.49f, -1.08f)
                path.lineToRelative(-1.1f, -4.72f)
                path.lineToRelative(3.67f, -3.18f)
                path.curveToRelative(0.67f, -0.58f, 0.31f, -1.68f, -0.57f, -1.75f)
                path.lineToRelative(-4.83f, -0.41f)
                path.lineToRelative(-1.89f, -4.46f)
                path.curveToRelative(-0.34f, -0.81f, -1.5f, -0.81f, -1.84f, 0.0f)
                path.lineTo(9.19f, 8.63f)
                path.lineTo(4.36f, 9.04f)
                path.curveToRelative(-0.88f, 0.07f, -1.24f, 1.17f, -0.57f, 1.75f)
                path.lineToRelative(3.67f, 3.18f)
                path.lineToRelative(-1.1f, 4.72f)
                path.curveToRelative(-0.2f, 0.86f, 0.73f, 1.54f, 1.49f, 1.08f)
                // The path returns to its starting point (12, 17.27) before close, so the outline
                // ends where it began.
                path.lineTo(12.0f, 17.27f)
                path.close()
                builder.addPath(path.nodes, fill = fill)
                star = builder.build()
                roundedStar = star
            }
            // The star is aligned to BottomEnd of the outer box. Because that box stacks its
            // children, the star overlaps the avatar's corner.
            ComposeBridge.call(composer) { Image(star, null, starModifier) }
            // Closes the outer avatar box, so the spacer and texts that follow become children of
            // the row, placed after the avatar.
            composerImpl.end(true)

            // Texts next to the avatar
            com.bumptech.glide.c_2.c(composer, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
            val typographyLocal = a1_2.b
            // Each text reads the same Typography local again. The title uses subtitle1, and the
            // caption uses subtitle2 at Medium weight in italic.
            val titleStyle = (composerImpl.consume(typographyLocal) as Z0_2).subtitle1
            val titleAlign = TextAlign.Center
            ComposeBridge.call(composer) { Text(title, color = white, textAlign = titleAlign, style = titleStyle) }
            val bodyStyle = (composerImpl.consume(typographyLocal) as Z0_2).subtitle2
            val weight = FontWeight.Medium
            val captionStyle = bodyStyle.copy(fontWeight = weight, fontStyle = FontStyle.Italic)
            val captionAlign = TextAlign.Center
            RichText.show(null, caption, captionStyle, white, captionAlign, composer, 3072)
            com.bumptech.glide.c_2.c(composer, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
            // The number is prefixed with a hash sign, so 7 is shown as "#7", in subtitle2 at
            // Medium weight.
            val numberText = "#" + number
            val numberStyle =
                (composerImpl.consume(typographyLocal) as Z0_2).subtitle2.copy(fontWeight = weight)
            ComposeBridge.call(composer) { Text(numberText, color = white, textAlign = TextAlign.Center, style = numberStyle) }
            // Closes the row node opened at the start. Each of the three startReusableNode calls
            // above has now been matched by one end(true).
            composerImpl.end(true)
        }
        return Unit
    }
}
