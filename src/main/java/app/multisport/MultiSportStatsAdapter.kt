package app.multisport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.countrylist.ItemDiffCallback
import com.mylaps.eventapp.kennedymarssomeren.R
import format.formatDuration
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SportSplits

/**
 * The sports of a multisport race on the participant detail: each sport's icon and the time the
 * participant took for it (its splits added up). [owner] is the view lifecycle the pages bind in.
 */
class MultiSportStatsAdapter(val owner: LifecycleOwner) : ListAdapter<Any, MultiSportStatsAdapter.Holder>(ItemDiffCallback(0)) {

    /** The participant shown; the pages set it as it changes. */
    var currentParticipant: Participant? = null

    /** The race state of the last submitted entries: before the race no times are shown. */
    var raceState: RaceState = RaceState.BEFORE
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val time: TextView = view.findViewById(R.id.time)
    }

    fun submit(entries: List<*>, raceState: RaceState, onSubmitted: Runnable) {
        this.raceState = raceState
        submitList(entries.filterNotNull(), onSubmitted)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sport_transition, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sport = getItem(position) as SportSplits
        holder.icon.setImageResource(sport.sport.iconRes)
        holder.time.text = if (raceState == RaceState.BEFORE) "-"
            else sport.splits.fold(java.time.Duration.ZERO) { sum, split -> sum.plus(split.split_time) }.formatDuration(showHours = true)
    }
}
