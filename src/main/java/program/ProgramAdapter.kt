package program

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.databinding.ItemProgramBinding

/**
 * The program sheet's rows: one per race, with its name and distance. A tap hands the race to
 * onClick (the sheet then opens its event's timetable for that race).
 */
class ProgramAdapter(
    private val fragment: Fragment,
    private val onClick: (Race) -> Unit,
) : ListAdapter<Race, ProgramAdapter.ProgramViewHolder>(DIFF_CALLBACK) {

    class ProgramViewHolder(val binding: ItemProgramBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val binding = ItemProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ProgramViewHolder(binding)
        binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(getItem(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val race = getItem(position)
        holder.binding.name.text = race.name
        // The distance is formatted with the sheet's context, so it reads in the app's locale.
        holder.binding.distance.text = race.distance(fragment.requireContext())
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Race>() {
            override fun areItemsTheSame(oldItem: Race, newItem: Race) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Race, newItem: Race) = oldItem == newItem
        }
    }
}
