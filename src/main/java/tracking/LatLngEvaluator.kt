package tracking

import android.animation.TypeEvaluator
import com.google.android.gms.maps.model.LatLng

/** Moves a marker along a straight line in degrees between two points (short path segments). */
class LatLngEvaluator : TypeEvaluator<LatLng> {

    override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng =
        LatLng(
            startValue.latitude + (endValue.latitude - startValue.latitude) * fraction,
            startValue.longitude + (endValue.longitude - startValue.longitude) * fraction
        )
}
