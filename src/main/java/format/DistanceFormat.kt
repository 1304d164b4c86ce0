package format

import android.content.Context
import com.mylaps.eventapp.kennedymarssomeren.R
import java.math.RoundingMode

/**
 * A distance in metres as kilometres with truncate decimals, cut off rather than rounded so a
 * participant is never shown further than they are; with showUnit the text carries "km".
 */
fun formatDistance(distance: Double, context: Context, showUnit: Boolean, truncate: Int): String {
    val km = distance.toBigDecimal().divide(1000.toBigDecimal()).setScale(truncate, RoundingMode.DOWN).toPlainString()
    return if (showUnit) context.getString(R.string.distance_km, km) else km
}
