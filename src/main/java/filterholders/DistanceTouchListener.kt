package filterholders

import com.google.android.material.slider.RangeSlider

/** Hands on the slider's range once it is let go; the whole range (1 to 200 km) is no choice. */
class DistanceTouchListener(private val holder: DistanceHolder) : RangeSlider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: RangeSlider) = Unit

    override fun onStopTrackingTouch(slider: RangeSlider) {
        val range = slider.values.map { it.toInt() }
        holder.onDistanceChanged(range.takeIf { it != listOf(slider.valueFrom.toInt(), slider.valueTo.toInt()) })
    }
}
