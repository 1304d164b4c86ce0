package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.mylaps.eventapp.kennedymarssomeren.R
import model.SettingsButtonItem
import model.SettingsDestructiveItem
import model.SettingsDivider
import model.SettingsProfileItem
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.databinding.ItemSettingsButtonBinding
import nu.veldezo.event_core.databinding.ItemSettingsImageBinding
import nu.veldezo.event_core.databinding.ItemSettingsSpaceBinding
import nu.veldezo.event_core.databinding.ItemSettingsValueButtonBinding

/**
 * The edit-profile list: the rows UiChangeObserver kind 13 builds from the profile (the picture, a
 * value row per [SettingsButtonItem], space, the destructive rows). A tap on a row hands its
 * action's [SettingsItem] to [clickListener]. No edit-profile row is a switch: [switchListener] is
 * there for the settings list's shape and the edit-profile screen passes null.
 */
class SettingsAdapter(
    val clickListener: (SettingsItem) -> Unit,
    val switchListener: ((SettingsItem, Boolean) -> Unit)?,
) : ListAdapter<Any, SettingsAdapter.RowHolder>(DIFF_CALLBACK) {

    /** A null profile (not loaded yet) empties the list; a loaded one's rows come from UiChangeObserver kind 13. */
    fun submitProfile(profile: Profile?) {
        if (profile == null) submitList(emptyList())
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SettingsProfileItem -> PROFILE
        is SettingsButtonItem -> VALUE
        SettingsDivider -> SPACE
        else -> DESTRUCTIVE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RowHolder(
            when (viewType) {
                PROFILE -> ItemSettingsImageBinding.inflate(inflater, parent, false)
                VALUE -> ItemSettingsValueButtonBinding.inflate(inflater, parent, false)
                SPACE -> ItemSettingsSpaceBinding.inflate(inflater, parent, false)
                else -> ItemSettingsButtonBinding.inflate(inflater, parent, false)
            },
        )
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // No divider under the last row or before space.
        val showDivider = position < itemCount - 1 && getItem(position + 1) != SettingsDivider
        when (val binding = holder.binding) {
            is ItemSettingsImageBinding -> {
                val item = getItem(position) as SettingsProfileItem
                binding.initials.text = item.initials
                binding.initials.isVisible = item.avatarUrl == null
                item.avatarUrl?.let { binding.image.load(it) }
            }

            is ItemSettingsValueButtonBinding -> {
                val item = getItem(position) as SettingsButtonItem
                binding.title.setText(item.action.title)
                binding.value.text = item.value
                binding.divider.isVisible = showDivider
                binding.root.setOnClickListener { item.action.item?.let(clickListener) }
            }

            is ItemSettingsButtonBinding -> {
                val item = getItem(position) as SettingsDestructiveItem
                binding.title.setText(item.action.title)
                binding.title.setTextColor(binding.root.context.getColor(R.color.destructive_text))
                binding.icon.isVisible = item.icon != null
                item.icon?.let(binding.icon::setImageResource)
                binding.arrow.isVisible = false
                binding.divider.isVisible = showDivider
                binding.root.setOnClickListener { item.action.item?.let(clickListener) }
            }
        }
    }

    class RowHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val PROFILE = 0
        private const val VALUE = 1
        private const val SPACE = 2
        private const val DESTRUCTIVE = 3

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = when (oldItem) {
                is SettingsButtonItem -> newItem is SettingsButtonItem && oldItem.action == newItem.action
                is SettingsDestructiveItem -> newItem is SettingsDestructiveItem && oldItem.action == newItem.action
                else -> oldItem.javaClass == newItem.javaClass
            }

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
