/*
 * Loads the drawable named by the GPS state and tints it with the caller's colour, at a fixed 20
 * dp size.
 */
package app.tracking

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import indicator.GpsStatus

/** The GPS state's icon in the status row's colour. */
@Composable
internal fun GpsStatusIcon(color: Color, gpsStatus: GpsStatus) {
    // A null contentDescription leaves the icon out of accessibility announcements.
    Icon(painterResource(gpsStatus.iconRes), contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
}
