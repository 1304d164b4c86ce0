package app.purchase

import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material3.z0_2
import androidx.compose.ui.text.C_2
import androidx.compose.ui.text.e_2
import app.callback.ThreeArgFunction
import app.font.FontStyle
import app.font.FontWeight
import app.graphics.Colors
import app.layout.RowScope
import app.modifier.EmptyModifier
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.text.TextAlign
import app.theme.AppTypography
import app.theme.ThemeLocals

class PrimaryButtonContent(
    @JvmField val kind: Int,
) : ThreeArgFunction {
    private fun continueButton(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the composer reports skipping and the low bits of changed equal 16. Any
        // other flag value runs the whole body again.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val typographyLocal = a1_2.b
            val style = ((composer as ComposerImpl).consume(typographyLocal) as Z0_2).j
            // The text takes its style from the typography read just above, so it follows the
            // theme rather than a fixed style.
            z0_2.a(
                "Continue to Checkout >",
                androidx.compose.foundation.layout.c_2.c(EmptyModifier.INSTANCE, 1.0f),
                0L,
                0L,
                null,
                0L,
                TextAlign(3),
                0L,
                0,
                false,
                0,
                0,
                style,
                composer,
                54,
                65020,
            )
        }
    }

    private fun getPlusButton(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // The string is built in three steps: "Get " first, then "NOVAX+" appended inside the
            // style from d, giving one text value.
            val builder = e_2()
            builder.b("Get ")
            val bold = FontWeight.bold
            val styleIndex =
                builder.d(
                    C_2(0L, 0L, bold, FontStyle(1), null, null, null, 0L, null, null, null, 0L, null, null, 65523),
                )
            // The finally block makes builder.c(styleIndex) run even if the append throws, so the
            // style opened by d is always passed back.
            try {
                builder.b("NOVAX+")
            } finally {
                builder.c(styleIndex)
            }
            val text = builder.e()
            val composerImpl = composer as ComposerImpl
            // This replace group only wraps the typography read. It must be closed by end(false)
            // before the text call below.
            composerImpl.startReplaceGroup(-1062247169)
            val typography = composerImpl.consume(ThemeLocals.localTypography) as AppTypography
            composerImpl.end(false)
            val style = typography.button
            z0_2.b(
                text,
                null,
                Colors.white,
                0L,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                style,
                composer,
                384,
                131066,
            )
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Only 0 selects the checkout text. Every other kind, not just 1, renders the "Get NOVAX+"
        // content.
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

    /**
     * These shared instances cover both kinds, so callers can reuse them instead of allocating new
     * ones.
     */
    companion object {
        @JvmField
        val CONTINUE_TO_CHECKOUT = PrimaryButtonContent(0)

        @JvmField
        val GET_PLUS = PrimaryButtonContent(1)
    }
}
