package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.databinding.ItemSettingsValueButtonBinding

/**
 * The edit-profile list: one value row per [SettingsItem] (its title, the profile's current value,
 * an arrow), filled from the profile by [submitProfile]. A tap hands the row's item to
 * [clickListener]. No edit-profile row is a switch: [switchListener] is there for the settings
 * list's shape and the edit-profile screen passes null.
 */
class SettingsAdapter(
    val clickListener: (SettingsItem) -> Unit,
    val switchListener: ((SettingsItem, Boolean) -> Unit)?,
) : ListAdapter<SettingsAdapter.Row, SettingsAdapter.RowHolder>(DIFF_CALLBACK) {

    /** One row: the item and the value it shows (null shows nothing). */
    data class Row(val item: SettingsItem, val value: String?)

    /** Lists the rows for [profile]; a null profile (not loaded yet) empties the list. */
    fun submitProfile(profile: Profile?) {
        if (profile == null) {
            submitList(emptyList())
            return
        }
        submitList(
            listOf(
                Row(SettingsItem.Name, profile.getName()),
                Row(SettingsItem.StartNumber, profile.participant?.start_number),
                Row(SettingsItem.Gender, profile.gender?.name?.lowercase()?.replaceFirstChar { it.uppercase() }),
                Row(SettingsItem.DateOfBirth, profile.dateOfBirth?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))),
                Row(SettingsItem.Country, profile.countryCode?.let { Locale("", it).displayCountry }),
                Row(SettingsItem.Email, profile.email),
                Row(SettingsItem.Password, null),
                Row(SettingsItem.Role, profile.eventSettings?.role?.name?.lowercase()?.replaceFirstChar { it.uppercase() }),
            ),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(ItemSettingsValueButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = getItem(position)
        with(holder.binding) {
            title.setText(row.item.title)
            value.text = row.value
            // No divider under the last row.
            divider.isVisible = position < itemCount - 1
            root.setOnClickListener { clickListener(row.item) }
        }
    }

    class RowHolder(val binding: ItemSettingsValueButtonBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row) = oldItem.item == newItem.item
            override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
        }
    }
}
