/*
 * Timeline row for a started participant. Row clicks go to onClick, FeatureGate controls the live
 * tracking button for the LIVE_TRACKING feature, and the participant donut is tinted with the
 * primary color. The button's listener looks up the bound item at click time, so a click on a
 * recycled row reports the current item, and nothing is reported when no item is bound.
 */
package app.timeline2

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import app.event.EventHelper
import app.feature.FeatureGate
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateParticipantStartedBinding as FragmentRaceReplayBinding
import coil.dispose
import com.github.lzyzsd.circleprogress.DonutProgress
import nu.veldezo.event_core.global.Feature

/**
 * Shows an image w/ a live tracking button and an attached donut
 */
class LiveTrackingViewHolder(val binding: FragmentRaceReplayBinding, onClick: (Any) -> Unit, onLiveClick: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root), Clearable {
    /**
     * All wiring runs once per holder; item data is read only inside the listeners, through
     * boundItem().
     */
    init {
        setItemClickListener(onClick)

        // Live tracking button
        FeatureGate.bind(binding.liveTrackingButton as AppCompatButton, Feature.LIVE_TRACKING, setEnabled = true,
                         clickListener = {
                             boundItem()?.let(onLiveClick)
                         })

        // Pass through the donut progress color
        val primary = EventHelper.getPrimaryColor()
        (binding.participantProgress as DonutProgress).setFinishedStrokeColor(primary)
    }

    /**
     * clear cancels the image's Coil request before emptying it, so a stale load cannot fill the
     * view afterwards.
     */
    override fun clear() {
        (binding.image as ImageView).dispose()
        (binding.image as ImageView).setImageDrawable(null)
    }
}
