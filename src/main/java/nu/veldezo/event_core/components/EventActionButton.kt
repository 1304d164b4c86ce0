package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.color.MaterialColors

/**
 * A round icon-only button for screen actions (back, close, settings, favorites, QR). The icon
 * comes from android:src and is tinted with the theme's colorOnSurface unless the layout or the
 * caller sets a tint; the circle behind it takes the theme's colorSurface unless the layout sets
 * a background.
 */
class EventActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        val hasBackground = attrs?.getAttributeValue(ANDROID_NS, "background") != null
        if (!hasBackground) {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(MaterialColors.getColor(this@EventActionButton, com.google.android.material.R.attr.colorSurface, Color.WHITE))
            }
        }
        if (imageTintList == null) {
            imageTintList = ColorStateList.valueOf(
                MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface, Color.BLACK)
            )
        }
        scaleType = ScaleType.CENTER
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
