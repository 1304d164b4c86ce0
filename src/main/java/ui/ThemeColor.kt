package ui

import android.view.View
import com.google.android.material.color.MaterialColors

/** The colour the view's theme gives the attribute attr (e.g. subtitleTextColor). */
fun getThemeColor(attr: Int, view: View): Int = MaterialColors.getColor(view, attr)
