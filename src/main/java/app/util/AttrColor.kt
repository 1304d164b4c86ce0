package app.util

import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors

/**
 * The color the theme of [view]'s context gives [attr].
 */
fun getAttrColor(@AttrRes attr: Int, view: View): Int = MaterialColors.getColor(view, attr)
