package themeutils

import android.view.View
import com.google.android.material.color.MaterialColors

/** Theme colours as a view's theme gives them. */
object ColorHelper {
    fun getColorById(attr: Int, view: View): Int = MaterialColors.getColor(view, attr)
}
