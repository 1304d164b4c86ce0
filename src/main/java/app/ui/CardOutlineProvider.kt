/*
 * Supplies rounded-rectangle outlines for views, which Android uses for shadows and clipping. Mode
 * 0 keeps only the top corners rounded by extending the rectangle one corner radius below the
 * view; any other mode rounds all four corners. The stored view only supplies resources for the
 * card_corner_radius dimension, while sizes come from the view passed to getOutline.
 */
package app.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.mylaps.eventapp.kennedymarssomeren.R

class CardOutlineProvider(
    private val mode: Int,
    private val view: View
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (mode) {
            // Extends the outline below the view so only the top corners show as rounded
            0 -> {
                val cornerRadius = this.view.resources.getDimensionPixelSize(R.dimen.card_corner_radius)
                // For example, a 16 px radius on a view 200 px tall gives a rectangle ending at
                // 216, so the rounded bottom corners fall outside the view.
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height + cornerRadius,
                    cornerRadius.toFloat()
                )
            }

            else -> {
                val cornerRadius = this.view.resources.getDimensionPixelSize(R.dimen.card_corner_radius)
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    cornerRadius.toFloat()
                )
            }
        }
    }
}
