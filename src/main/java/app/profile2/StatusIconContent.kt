/*
 * Draws the white status icon inside an 18dp square with rounded corners, filled with the color
 * passed as state, for use as PulsarIcon content. Every variant value renders this same box; the
 * status row uses variant 0.
 */
package app.profile2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import indicator.GpsStatus

/** Content of a PulsarIcon: the status icon on a small rounded square in the status color. */
class StatusIconContent(
    private val state: Color,
    private val status: GpsStatus,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        when (variant) {
            0 -> {
                // RoundedCornerShape(10) rounds each corner by 10 percent of the size. Because
                // padding comes after size and background, the 3dp padding leaves a 12dp area for
                // the icon.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(RoundedCornerShape(10))
                        .background(state)
                        .padding(3.dp)
                ) {
                    // The icon resource comes from the status, and the white tint keeps it visible
                    // on the colored fill. contentDescription is null, so accessibility services
                    // skip the icon.
                    Icon(painterResource(status.iconRes), contentDescription = null, tint = Color.White)
                }
            }
            1 -> {
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(RoundedCornerShape(10))
                        .background(state)
                        .padding(3.dp)
                ) {
                    Icon(painterResource(status.iconRes), contentDescription = null, tint = Color.White)
                }
            }
            else -> {
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(RoundedCornerShape(10))
                        .background(state)
                        .padding(3.dp)
                ) {
                    Icon(painterResource(status.iconRes), contentDescription = null, tint = Color.White)
                }
            }
        }
    }
}
