package app.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import app.event.EventHelper
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType

/**
 * To the full-screen image overlay: an image by its url (a selfie update), or by type the current
 * event's image of that kind (TIMELINE the welcome image, TRACKING the tracking image).
 */
data class ImageOverlayDirections(val imageUrl: String?) : NavDirections {
    constructor(type: ImageOverlayType) : this(
        EventHelper.currentEvent.value?.let { if (type == ImageOverlayType.TRACKING) it.trackingImageUrl else it.timelineWelcomeImageUrl }
    )

    override val actionId: Int get() = R.id.imageOverlayFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("imageUrl", imageUrl) }
}
