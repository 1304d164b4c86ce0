package util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.mylaps.eventapp.kennedymarssomeren.R
import entity.Show

/**
 * Colours of a show's screens.
 */
object ShowColors {
    /** The show's background colour, or the app's default one when it has none or it can't be read. */
    @JvmStatic
    fun getBackgroundColor(context: Context, show: Show): Int =
        show.backgroundColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: ContextCompat.getColor(context, R.color.close_show_background_default)
}
