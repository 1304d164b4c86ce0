package explore

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The explore app bar's outline: rounded bottom corners (radius R.dimen.timeline_header_corner_radius
 * of the app bar's resources); with clipToOutline the app bar is clipped to it. The top corners stay
 * square: the rounded rectangle reaches one radius above the view. kind is accepted but never read.
 */
class AppBarOutlineProvider(view: View, @Suppress("UNUSED_PARAMETER") kind: Int) : ViewOutlineProvider() {
    private val radius = view.resources.getDimension(R.dimen.timeline_header_corner_radius)

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, -radius.toInt(), view.width, view.height, radius)
    }
}
