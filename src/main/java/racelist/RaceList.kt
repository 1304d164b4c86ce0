package racelist

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.databinding.FragmentRaceListBottomSheetBinding
import nu.veldezo.event_core.databinding.ItemRaceListBinding
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment

/** The race select sheet's view model: DI builds it as app.racesession.RaceSessionViewModel. */
typealias RaceListViewModel = app.racesession.RaceSessionViewModel

/** Binds the race select sheet's view. */
object RaceListBindingFunction : (View) -> FragmentRaceListBottomSheetBinding {
    override fun invoke(view: View) = FragmentRaceListBottomSheetBinding.bind(view)
}

/** The sheet's callbacks by kind: 0 goes back, 1 picks the race it is given, 2 (the exit event) closes the sheet. */
class RaceListCallback(val fragment: RaceListBottomSheetFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val race = value as Race
                // The tracking map selects it (TrackingMapSelectionListener kind 0).
                fragment.setFragmentResult("request_selected_race", Bundle().apply { putLong("key_selected_race", race.id) })
                fragment.dismiss()
            }
            else -> fragment.dismiss()
        }
    }
}

/** The event's races; the selected one is bold. A tap picks the race. */
class RaceListAdapter(
    val onGoBackClicked: (Any?) -> Unit,
    val onRaceItemClicked: (Any?) -> Unit,
) : ListAdapter<Race, RaceListAdapter.Holder>(Diff) {

    var selectedRaceId = -1L

    class Holder(val binding: ItemRaceListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemRaceListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val race = getItem(position)
        holder.binding.raceName.text = race.name
        holder.binding.raceName.setTypeface(null, if (race.id == selectedRaceId) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.root.setOnClickListener { onRaceItemClicked(race) }
    }

    private object Diff : DiffUtil.ItemCallback<Race>() {
        override fun areItemsTheSame(oldItem: Race, newItem: Race) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Race, newItem: Race) = oldItem == newItem
    }
}
