package app.widgets

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import K0.ComposeBridge

/** Text whose HTML markup (bold, italics, links) is shown as styles, called from lowered code. */
object RichText {
    /** Shows [text] with [style], [color] and [align]; with no [modifier] the plain Modifier. */
    @JvmStatic
    fun show(
        modifier: Modifier?,
        text: String,
        style: TextStyle,
        color: Color,
        align: TextAlign,
        composer: Composer,
        changed: Int,
    ) {
        ComposeBridge.call(composer) {
            Text(AnnotatedString.fromHtml(text), modifier ?: Modifier, color = color, textAlign = align, style = style)
        }
    }
}
