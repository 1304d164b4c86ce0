package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * An outline with rounded bottom corners (radius R.dimen.timeline_header_corner_radius of the
 * view's resources); with clipToOutline the view is clipped to it. The top corners stay square:
 * the rounded rectangle reaches one radius above the view.
 */
class RoundedCornersOutlineProvider(view: View) : ViewOutlineProvider() {
    private val radius = view.resources.getDimension(R.dimen.timeline_header_corner_radius)

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, -radius.toInt(), view.width, view.height, radius)
    }
}
