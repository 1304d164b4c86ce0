package sponsor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.databinding.ItemSponsorBinding

/**
 * The partner list of SponsorListBottomSheetFragment: one logo card per sponsor; a tap hands the
 * sponsor to onClick.
 */
class SponsorListAdapter(
    private val onClick: (Sponsor) -> Unit,
) : ListAdapter<Sponsor, SponsorListAdapter.SponsorViewHolder>(DIFF_CALLBACK) {

    class SponsorViewHolder(val binding: ItemSponsorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SponsorViewHolder {
        val binding = ItemSponsorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SponsorViewHolder(binding)
        binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(getItem(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: SponsorViewHolder, position: Int) {
        val sponsor = getItem(position)
        // Cleared first, so a recycled card does not show the previous sponsor's logo meanwhile.
        holder.binding.image.setImageDrawable(null)
        holder.binding.image.contentDescription = sponsor.name
        holder.binding.image.load(sponsor.image)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Sponsor>() {
            override fun areItemsTheSame(oldItem: Sponsor, newItem: Sponsor) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Sponsor, newItem: Sponsor) = oldItem == newItem
        }
    }
}
