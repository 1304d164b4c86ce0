/*
 * Turns chart marker labels into a tinted icon instead of text. format reads the first marked
 * column, finds the ChartPoint in icons with the same x, loads its drawable, tints it with the
 * primary color and lays it over a placeholder string through an ImageSpan.
 */
package weather

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import app.event.EventHelper
import app.ui.chips.ChartPoint
import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.ColumnCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker

class WeatherMarkerFormatter(
    val context: Context,
    val icons: List<ChartPoint>,
) : DefaultCartesianMarker.ValueFormatter {

    // Shows the icon of the marked point instead of its value
    override fun format(
        context: CartesianDrawingContext,
        targets: List<CartesianMarker.Target>
    ): CharSequence {
        // Only the first target and its first column are read, and any other target type fails
        // this cast.
        val target = targets[0] as ColumnCartesianLayerMarkerTarget
        val point = target.columns[0]
        // first throws when no point shares the x value, so icons has to contain every charted x.
        val resource = icons.first { it.x == point.entry.x }
        // Placeholder text that is fully covered by the icon span
        val t = SpannableString("abc")
        val drawable = this.context.getDrawable(resource.iconRes!!)!!
        drawable.setTint(EventHelper.getPrimaryColor())
        // An ImageSpan draws nothing until the drawable has bounds, so the drawable is sized to
        // its intrinsic size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val s = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // Indices 0 to 3 span the whole three-character placeholder.
        t.setSpan(s, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return t
    }

}
