package app.purchase

import androidx.compose.material.Y0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.ui.text.J_2
import app.callback.TwoArgAction
import app.draw.ClipModifiers
import app.font.FontStyle
import app.font.FontWeight
import app.graphics.Colors
import app.graphics.Shapes
import app.graphics.SolidColor
import app.icons.RoundedStar
import app.image.VectorImages
import app.layout.Arrangements
import app.layout.Boxes
import app.layout.Rows
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.ModifierMaterializer
import app.path.PathBuilder
import app.remote.AsyncImages
import app.runtime.Composer
import app.runtime.ComposerHelpers
import app.runtime.ComposerImpl
import app.shape.ShapeDefaults
import app.text.TextAlign
import app.vector.ImageVectorBuilder
import app.vector.VectorDefaults
import app.widgets.RichText
import com.google.android.gms.internal.measurement.s1_2
import com.google.android.gms.internal.measurement.y1_2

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
        // Skips only when the low two bits of the flags equal 2 and the composer is skipping.
        // Otherwise the whole card is emitted.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val rowModifier = androidx.compose.foundation.layout.a_2.i(modifier, 24f, 16f)
            val rowAlignment = Alignments.centerVertically
            val rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, rowAlignment, composer, 48)
            val composerImpl = composer as ComposerImpl

            // Row node
            val rowHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap()
            val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
            val factory = androidx.compose.ui.node.i_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.i_2.g
            ComposerHelpers.set(setMeasurePolicy, composer, rowPolicy)
            val setLocals = androidx.compose.ui.node.i_2.f
            ComposerHelpers.set(setLocals, composer, rowLocals)
            val setHash = androidx.compose.ui.node.i_2.j
            // The compound hash is written only on insert or when it differs from the remembered
            // value, which avoids redundant updates on recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                com.google.android.material.datepicker.d_2.w(rowHash, composerImpl, rowHash, setHash)
            }
            val setModifier = androidx.compose.ui.node.i_2.d
            ComposerHelpers.set(setModifier, composer, rowMaterialized)

            // Outer box holding the avatar and the star badge
            val topStart = Alignments.topStart
            val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
            val boxHash = composerImpl.compoundKeyHash
            val boxLocals = composerImpl.currentCompositionLocalMap()
            val boxMaterialized = ModifierMaterializer.materialize(composer, modifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerHelpers.set(setMeasurePolicy, composer, boxPolicy)
            ComposerHelpers.set(setLocals, composer, boxLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                com.google.android.material.datepicker.d_2.w(boxHash, composerImpl, boxHash, setHash)
            }
            ComposerHelpers.set(setModifier, composer, boxMaterialized)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // Avatar, clip and placeholder background all use this 64 size, so the circle and its
            // content line up.
            val size = 64f
            val sized = androidx.compose.foundation.layout.c_2.h(modifier, size)
            val circle = ShapeDefaults.circle
            val clipped = ClipModifiers.clip(sized, circle)
            val border = y1_2.a(4f, price)
            val brush = border.brush
            // The border is drawn on the already clipped circle, and the padding is applied after
            // it.
            val bordered = androidx.compose.foundation.layout.a_2.h(s1_2.g(clipped, border.width, brush, circle), 6f)

            // Circular bordered box
            val innerPolicy = Boxes.boxMeasurePolicy(topStart, false)
            val innerHash = composerImpl.compoundKeyHash
            val innerLocals = composerImpl.currentCompositionLocalMap()
            val innerMaterialized = ModifierMaterializer.materialize(composer, bordered)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerHelpers.set(setMeasurePolicy, composer, innerPolicy)
            ComposerHelpers.set(setLocals, composer, innerLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerHash) {
                com.google.android.material.datepicker.d_2.w(innerHash, composerImpl, innerHash, setHash)
            }
            ComposerHelpers.set(setModifier, composer, innerMaterialized)
            val circleModifier = ClipModifiers.clip(androidx.compose.foundation.layout.c_2.h(modifier, size), circle)
            val white = Colors.white
            val background =
                androidx.compose.foundation.a_2.b(circleModifier, Colors.copy(white, 0.12f, 14), Shapes.rectangle)
            // This spacing is used for the inner padding and for both spacers in the text column.
            val spacing = 8f
            Boxes.box(androidx.compose.foundation.layout.a_2.h(background, spacing), composer, 0)
            val image = subtitle
            // A non-null subtitle is loaded as the avatar image. Only when it is null is the label
            // drawn centered in the circle. The two branches use separate replace groups so
            // switching between them replaces the content.
            if (image != null) {
                composerImpl.startReplaceGroup(-1945559832)
                AsyncImages.asyncImage(image, null, null, composer, 48, 4092)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-1945357960)
                val centered = boxScope.a(modifier, Alignments.center)
                val typographyLocal = a1_2.b
                val labelStyle =
                    J_2.a(
                        (composerImpl.consume(typographyLocal) as Z0_2).g,
                        0L,
                        0L,
                        FontWeight.semiBold,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        16777211,
                    )
                Y0_2.b(label, centered, white, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 384, 0, 65528)
                composerImpl.end(false)
            }
            // Closes the circular bordered box. The star below belongs to the outer box, aligned
            // bottom end.
            composerImpl.end(true)
            // This is an empty replace group, opened and closed immediately. It still has to stay
            // balanced.
            composerImpl.startReplaceGroup(-269550402)
            composerImpl.end(false)
            val starModifier = boxScope.a(modifier, Alignments.bottomEnd)
            // The star vector is built once and stored in RoundedStar.icon. Later compositions
            // reuse the cached instance instead of rebuilding the path.
            var star = RoundedStar.icon
            if (star == null) {
                // The path is drawn on a 24 by 24 viewport and filled solid black.
                val builder = ImageVectorBuilder("Rounded.Star", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorDefaults.fillType
                val fill = SolidColor(Colors.black)
                val path = PathBuilder(5, false)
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
                path.lineTo(12.0f, 17.27f)
                path.close()
                ImageVectorBuilder.addPath(builder, path.nodes, fill)
                star = builder.build()
                RoundedStar.icon = star
            }
            VectorImages.image(starModifier, star, composer, 0)
            // Closes the outer box. The row stays open for the text column.
            composerImpl.end(true)

            // Texts next to the avatar
            com.bumptech.glide.c_2.c(composer, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
            val typographyLocal = a1_2.b
            val titleStyle = (composerImpl.consume(typographyLocal) as Z0_2).h
            val titleAlign = TextAlign(3)
            Y0_2.b(title, null, white, 0L, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65018)
            val bodyStyle = (composerImpl.consume(typographyLocal) as Z0_2).i
            val weight = FontWeight.medium
            val captionStyle = J_2.a(bodyStyle, 0L, 0L, weight, FontStyle(1), null, 0L, 0L, null, null, 16777203)
            val captionAlign = TextAlign(3)
            RichText.show(null, caption, captionStyle, white, captionAlign, composer, 3072)
            com.bumptech.glide.c_2.c(composer, androidx.compose.foundation.layout.a_2.h(modifier, spacing))
            // For example, number 7 shows as "#7".
            val numberText = "#" + number
            val numberStyle =
                J_2.a((composerImpl.consume(typographyLocal) as Z0_2).i, 0L, 0L, weight, null, null, 0L, 0L, null, null, 16777211)
            Y0_2.b(numberText, null, white, 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, numberStyle, composer, 384, 0, 65018)
            // Closes the row node opened at the top of this card.
            composerImpl.end(true)
        }
        return Unit
    }
}
