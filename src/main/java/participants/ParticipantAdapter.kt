package participants

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemParticipantRowBinding

/**
 * The followed participants (the following screen): one row per participant with start number,
 * name and race, and with showEvent the event the participant takes part in (the app that lists
 * all events follows participants of several events). A tapped row goes to onClick. fragment is
 * the screen showing the rows.
 */
class ParticipantAdapter(
    val fragment: Fragment,
    private val showEvent: Boolean,
    private val onClick: (Participant) -> Unit,
) : RecyclerView.Adapter<ParticipantAdapter.ParticipantHolder>() {

    private val items = ArrayList<Participant>()

    /** The participants shown, in row order. */
    val currentList: List<Participant>
        get() = items

    /** Shows list in place of the rows shown so far. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Participant>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    /** Adds a row at the end, unless the participant is shown already. */
    fun addParticipant(participant: Participant) {
        if (items.any { it.id == participant.id }) return
        items.add(participant)
        notifyItemInserted(items.size - 1)
    }

    /** Redraws every row, so a row swiped aside but not removed comes back into place. */
    fun resetSwipeItem() {
        notifyItemRangeChanged(0, items.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantHolder =
        ParticipantHolder(ItemParticipantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ParticipantHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ParticipantHolder(val binding: ItemParticipantRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(participant: Participant) {
            binding.startNumber.text = participant.start_number.orEmpty()
            binding.startNumber.setTextColor(EventHelper.getPrimaryColor())
            binding.name.text = participant.fullName
            val details = listOfNotNull(
                participant.race?.name,
                participant.event?.name?.takeIf { showEvent },
            ).joinToString(" · ")
            binding.details.text = details
            binding.details.isVisible = details.isNotEmpty()
            binding.badge.isVisible = false
            binding.root.setOnClickListener { onClick(participant) }
        }
    }
}
