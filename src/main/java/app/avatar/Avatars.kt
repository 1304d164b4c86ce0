/*
 * Draws a round avatar in Compose through ComposeBridge, showing either a loaded image or an
 * initials placeholder.
 */
package app.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.participant.avatar.AvatarImage
import coil.compose.AsyncImage
import K0.ComposeBridge

object Avatars {
    /** A round avatar of [size] dp (0 or less: 32): the image, or the initials on grey. */
    @JvmStatic
    fun avatar(size: Float, image: AvatarImage, composer: Composer, changed: Int, defaults: Int) =
        ComposeBridge.call(composer) {
            // Both branches share this modifier, so the image and the placeholder get the same
            // size and circular clip; for example, a size of 0 gives a 32 dp circle.
            val modifier = Modifier.size((if (size > 0f) size else 32f).dp).clip(CircleShape)
            // A null url selects the placeholder; otherwise Coil loads the url with no content
            // description.
            if (image.url != null) {
                AsyncImage(image.url, null, modifier)
            } else {
                // The grey background comes after the clip, so it fills only the circle.
                Box(modifier.background(Color.LightGray), contentAlignment = Alignment.Center) {
                    Text(image.initials, style = MaterialTheme.typography.caption)
                }
            }
        }
}
