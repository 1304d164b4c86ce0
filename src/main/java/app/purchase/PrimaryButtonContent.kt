/*
 * Supplies the content of a primary button row as a three-argument composable callback, chosen by
 * kind. invoke casts its arguments to the RowScope, the Composer and the changed bits. Kind 0 goes
 * to the centered checkout label, and every other kind goes to a white annotated label. Both paths
 * follow one rule: when the changed bits match and the composer is skipping, they skip to the
 * group end and emit nothing new. The two companion instances are the shared entry points.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.purchase

import androidx.compose.material.Typography as Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material3.Text
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import app.callback.ThreeArgFunction
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Typography as AppTypography
import K0.ComposeBridge

class PrimaryButtonContent(
    @JvmField val kind: Int,
) : ThreeArgFunction {
    /**
     * Reads the Typography from the composition local a1_2.b and uses its body2 style for one
     * centered line that takes the modifier built from Modifier and 1.0f.
     */
    private fun continueButton(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val typographyLocal = a1_2.b
            val style = ((composer as ComposerImpl).consume(typographyLocal) as Z0_2).body2
            ComposeBridge.call(composer) {
                Text(
                    text = "Continue to Checkout >",
                    modifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f),
                    textAlign = TextAlign.Center,
                    style = style,
                )
            }
        }
    }

    private fun getPlusButton(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val builder = AnnotatedString.Builder()
            builder.append("Get ")
            val bold = FontWeight.Bold
            val styleIndex =
                builder.pushStyle(
                    SpanStyle(fontWeight = bold, fontStyle = FontStyle(1)),
                )
            // The pop sits in finally so the pushed style is closed even if append throws, which
            // keeps the extra weight and style on the second segment only.
            try {
                builder.append("NOVAX+")
            } finally {
                builder.pop(styleIndex)
            }
            val text = builder.toAnnotatedString()
            val composerImpl = composer as ComposerImpl
            // The Typography read is wrapped in its own replace group with a fixed key, so its
            // slot keeps the same place across recompositions.
            composerImpl.startReplaceGroup(-1062247169)
            val typography = composerImpl.consume(a1_2.b) as AppTypography
            composerImpl.endReplaceGroup()
            val style = typography.button
            ComposeBridge.call(composer) {
                Text(
                    text = text,
                    color = Color.White,
                    style = style,
                )
            }
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Any kind other than 0 falls to the plus label, so PrimaryButtonContent(5) draws the same
        // thing as GET_PLUS.
        when (kind) {
            0 -> {
                continueButton(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
            }

            else -> {
                getPlusButton(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val CONTINUE_TO_CHECKOUT = PrimaryButtonContent(0)

        @JvmField
        val GET_PLUS = PrimaryButtonContent(1)
    }
}
