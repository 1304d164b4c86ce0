/*
 * Shows a mixed list in which a String entry stands for the add-participant row and every other
 * entry is a SelectableItem<Participant>. The item's class picks the view type, and the view type
 * picks both the layout and the kind of ReplayItemClick handler. Binding gives each participant
 * one colour: leaderColor for the leader, otherwise the colorMapping entry, otherwise black. That
 * colour drives the card border and the progress ring. Selection state sets the card background
 * and the opacity.
 */
package replay.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.google.android.material.color.MaterialColors
import com.mylaps.eventapp.kennedymarssomeren.R

import app.profile.ProfileState
import app.timeline.TimelineDiffCallback
import app.ui.dpToPx
import app.util.onButtonClick
import app.util.onClick

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemReplayAddParticipantBinding
import nu.veldezo.event_core.databinding.ItemReplayParticipantBinding
import nu.veldezo.event_core.feature.race_list.SelectableItem

import replay.add.AddParticipantHolder
import replay.holder.ParticipantViewHolder

import java.util.LinkedHashMap

/**
 * Adapter for the list of participants currently being followed in the replay view.
 *
 * Each item displays the participant profile image, color indicator and follow toggle state.
 */
class ParticipantAdapter(
    val leaderId: Long,
    val leaderColor: Int,
    val colorMapping: LinkedHashMap<Long, Int>,
    val onAddClick: () -> Unit,
    val onParticipantClick: (Participant) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * onCreateViewHolder keys on these same two numbers, so any new row type must be added in both
     * places.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is String -> 0
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            // The handler's kind matches the view type, so ReplayItemClick can tell an add-row
            // click from a participant click.
            val click = ReplayItemClick(this, 0)
            val binding = ItemReplayAddParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AddParticipantHolder(binding.root).apply {
                // The whole row and its button share one handler, so both react the same way.
                onClick(click)
                onButtonClick(binding.button, click)
            }
        }
        else -> {
            // With kind 1 the handler reads adapter.currentList at the clicked position and passes
            // that item's Participant to onParticipantClick, so rows of this type must hold a
            // SelectableItem<Participant>.
            val click = ReplayItemClick(this, 1)
            val binding = ItemReplayParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ParticipantViewHolder(binding, leaderId, click)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is ParticipantViewHolder) {
            // Only the SelectableItem part of the cast is checked at runtime; a wrong element type
            // would fail only when .item is used as a Participant.
            @Suppress("UNCHECKED_CAST")
            val selectableParticipant = item as SelectableItem<Participant>
            val participant = selectableParticipant.item
            val isLeader = participant.id == leaderId

            // The leader always gets leaderColor, even if colorMapping also holds its id; an id
            // missing from the mapping, such as 7 when only 3 and 5 are mapped, falls back to
            // Color.BLACK.
            val color = if (isLeader) {
                leaderColor
            } else {
                colorMapping[participant.id] ?: Color.BLACK
            }

            val binding = holder.binding

            binding.root.apply {
                // Set the card border color to the assigned color
                strokeColor = color

                // Only the holder's own participant gets a border
                strokeWidth = if (participant.id == holder.selectedId) 1.dpToPx() else 0
                // If the theme does not resolve backgroundColor, unselected cards fall back to a
                // transparent background.
                setCardBackgroundColor(
                    if (selectableParticipant.selected) {
                        ContextCompat.getColorStateList(context, R.color.color_on_background_5)
                    } else {
                        MaterialColors.getColorStateList(
                            context,
                            R.attr.backgroundColor,
                            ColorStateList.valueOf(Color.TRANSPARENT)
                        )
                    }
                )
            }

            // Unselected participants stay in the list but are drawn at half opacity.
            binding.container.alpha = when (selectableParticipant.selected) {
                true -> 1f
                false -> 0.5f
            }

            // Using the same colour as the border keeps a participant's ring and outline matched.
            binding.progress.setFinishedStrokeColor(color)

            // Load profile image when available, otherwise show initials
            val profile = participant.profile
            val imageUrl = profile?.imageUrl
            binding.image.load(imageUrl)
            // The initials text is always set, so it is ready whenever the image URL is null and
            // the initials become visible.
            binding.initials.text = participant.initials
            binding.initials.visibility = if (imageUrl == null) View.VISIBLE else View.GONE

            // Display a special label when the participant is matched to the current linked user profile
            binding.name.text = if (participant.isLinkedParticipant) {
                binding.root.context.getString(R.string.timeline_you)
            } else {
                participant.fullName
            }

            binding.followButton.apply {
                // Ensure the profile state button reflects the active "follow" state
                setProfileState(ProfileState.FAVOURITE)

                // Use the primary theme color for the follow button
                setColor(
                    MaterialColors.getColor(
                        holder.itemView.context,
                        com.davemorrissey.labs.subscaleview.R.attr.colorPrimary,
                        0
                    )
                )
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = TimelineDiffCallback(4)
    }
}
