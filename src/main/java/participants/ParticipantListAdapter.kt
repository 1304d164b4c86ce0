package participants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.EventHelper
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemParticipantFooterBinding
import nu.veldezo.event_core.databinding.ItemParticipantRowBinding

/**
 * The participants lists (find and search): one row per participant with start number, name and
 * race, and its badge while the participant has a new passing not yet seen (tapping the badge gives
 * it to onBadgeClick). A tapped row goes to onParticipantClick. After a failed load the list ends
 * with a message and a retry button (onRetry). owner is the screen showing the list: the rows are
 * dropped when it is destroyed.
 */
class ParticipantListAdapter(
    val owner: LifecycleOwner,
    val onParticipantClick: (Participant) -> Unit,
    val onBadgeClick: (Participant) -> Unit,
    val onRetry: () -> Unit,
) : ListAdapter<ParticipantListAdapter.Row, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                submitList(null)
            }
        })
    }

    /** A list row: a participant (with or without badge), or the failure footer. */
    sealed class Row {
        data class Item(val participant: Participant, val badge: Boolean) : Row()
        data object LoadFailed : Row()
    }

    /** Shows participants; those whose id is in badges get their badge; failed adds the retry row. */
    fun submitParticipants(participants: List<Participant>, badges: Set<Long> = emptySet(), failed: Boolean = false) {
        val rows = ArrayList<Row>(participants.size + 1)
        participants.mapTo(rows) { Row.Item(it, it.id in badges) }
        if (failed) rows.add(Row.LoadFailed)
        submitList(rows)
    }

    override fun getItemViewType(position: Int): Int = if (getItem(position) is Row.Item) VIEW_PARTICIPANT else VIEW_FAILED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_PARTICIPANT) {
            ParticipantHolder(ItemParticipantRowBinding.inflate(inflater, parent, false))
        } else {
            FooterHolder(ItemParticipantFooterBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParticipantHolder -> holder.bind(getItem(position) as Row.Item)
            is FooterHolder -> holder.bind()
        }
    }

    inner class ParticipantHolder(val binding: ItemParticipantRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Row.Item) {
            val participant = row.participant
            binding.startNumber.text = participant.start_number.orEmpty()
            binding.startNumber.setTextColor(EventHelper.getPrimaryColor())
            binding.name.text = listOf(participant.first_name, participant.last_name).filter { it.isNotBlank() }.joinToString(" ")
            binding.details.text = participant.race?.name.orEmpty()
            binding.details.isVisible = participant.race?.name != null
            binding.badge.isVisible = row.badge
            binding.badge.setOnClickListener { onBadgeClick(participant) }
            binding.root.setOnClickListener { onParticipantClick(participant) }
        }
    }

    inner class FooterHolder(val binding: ItemParticipantFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.progress.isVisible = false
            binding.message.setText(R.string.participants_load_failed)
            binding.retry.setTextColor(EventHelper.getPrimaryColor())
            binding.retry.setOnClickListener { onRetry() }
        }
    }

    companion object {
        const val VIEW_PARTICIPANT = 0
        const val VIEW_FAILED = 1

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean =
                if (oldItem is Row.Item && newItem is Row.Item) oldItem.participant.id == newItem.participant.id else oldItem == newItem

            override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean = oldItem == newItem
        }
    }
}
