package app.timeline2

import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import coil.dispose
import com.github.lzyzsd.circleprogress.DonutProgress
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateParticipantFinishedBinding
import app.event.EventHelper

/**
 * Shows a participant's finish: avatar, result and the donut at its final progress. A click on
 * the row passes the update to onClick.
 */
class LiveTrackingViewHolderFinished(
    val binding: ItemUpdateParticipantFinishedBinding,
    onClick: (Any) -> Unit,
) : RecyclerView.ViewHolder(binding.root), Clearable {
    init {
        setItemClickListener(onClick)
        (binding.participantProgress as DonutProgress).setFinishedStrokeColor(EventHelper.getPrimaryColor())
    }

    /** Cancels the pending image load and clears the drawable before reuse. */
    override fun clear() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
