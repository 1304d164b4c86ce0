/*
 * Relabels the distance value text on every slider change, with each thumb truncated to whole km.
 */
package filterholders

import com.google.android.material.slider.RangeSlider
import com.mylaps.eventapp.kennedymarssomeren.R

/** Shows the slider's range as it moves ("10 km - 42 km"). */
class DistanceChangeListener(private val holder: DistanceHolder, private val slider: RangeSlider) : RangeSlider.OnChangeListener {
    override fun onValueChange(changed: RangeSlider, value: Float, fromUser: Boolean) {
        // The values come from the slider given to the constructor, not from the one passed in.
        holder.binding.valueText.text = slider.values.joinToString(" - ") {
            slider.context.getString(R.string.distance_km, it.toInt().toString())
        }
    }
}
