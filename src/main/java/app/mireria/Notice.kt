package app.mireria

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * A short notice over [view] (the overview's "subscribed" after the newsletter sign-up): an icon
 * in [color] before a title and an optional subtitle.
 */
class Notice private constructor(private val snackbar: Snackbar, private val title: String) {

    fun setSubtitle(subtitle: String) {
        snackbar.setText(if (subtitle.isEmpty()) title else "$title\n$subtitle")
    }

    fun show() = snackbar.show()

    companion object {
        fun make(view: View, icon: Drawable, color: Int, title: String, subtitle: String): Notice {
            val snackbar = Snackbar.make(view, title, Snackbar.LENGTH_LONG)
            val text = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            icon.setTintList(ColorStateList.valueOf(color))
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            return Notice(snackbar, title).also { it.setSubtitle(subtitle) }
        }
    }
}
