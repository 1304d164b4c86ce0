/*
 * Shows section headings and notification rows in one RecyclerView, picking each position's view
 * type from the item's class and binding the holder from that same item. Lists arrive through
 * ListAdapter's submitList, and DIFF_CALLBACK works out which rows moved or changed. Each
 * notification row hides its missing title, message or time and dims once read. Its two click
 * targets go to the constructor's callbacks.
 */
package notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.databinding.ItemNotificationBinding
import nu.veldezo.event_core.databinding.ItemNotificationHeaderBinding
import nu.veldezo.event_core.feature.notifications.NotificationHeader

/**
 * The notifications inbox: NotificationHeader headings and Notification rows, as
 * NotificationsViewModel.notifications lists them. A tap on a row goes to onClick; the row's
 * button marks it read (onMarkAsRead) or, once read, unread again (onMarkAsUnread).
 */
class NotificationsAdapter(
    private val onClick: (Notification) -> Unit,
    private val onMarkAsRead: (Notification) -> Unit,
    private val onMarkAsUnread: (Notification) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    class HeaderHolder(val binding: ItemNotificationHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class NotificationHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any item that is not a NotificationHeader counts as a notification. onBindViewHolder then
     * casts it to Notification, so any other type in the list throws a ClassCastException.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is NotificationHeader) TYPE_HEADER else TYPE_NOTIFICATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType only ever comes from getItemViewType, so anything other than TYPE_HEADER gets
        // the notification layout.
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(ItemNotificationHeaderBinding.inflate(inflater, parent, false))
        } else {
            NotificationHolder(ItemNotificationBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeaderHolder -> holder.binding.text.setText((item as NotificationHeader).textRes)
            is NotificationHolder -> {
                val notification = item as Notification
                with(holder.binding) {
                    title.text = notification.title
                    title.isVisible = notification.title != null
                    message.text = notification.message
                    message.isVisible = notification.message != null
                    // A null time gives null text and the next line hides the view. Otherwise the
                    // time uses the device locale's short date-time style.
                    time.text = notification.time?.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
                    time.isVisible = notification.time != null
                    // Unread rows stand out; read ones are dimmed.
                    root.alpha = if (notification.read) 0.6f else 1f
                    readToggle.setText(if (notification.read) R.string.alias1_mark_unread else R.string.alias1_mark_read)
                    // The listener uses the read flag as it was at bind time. The button's label
                    // and action flip only once a list with the changed item is submitted and the
                    // row is rebound.
                    readToggle.setOnClickListener {
                        if (notification.read) onMarkAsUnread(notification) else onMarkAsRead(notification)
                    }
                    root.setOnClickListener { onClick(notification) }
                }
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_NOTIFICATION = 1

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Matching by id makes a notification whose read flag changed update in place,
                // instead of being removed and inserted again.
                oldItem is Notification && newItem is Notification -> oldItem.id == newItem.id
                else -> oldItem == newItem
            }

            // Contents compare by the items' own equals, so a row is rebound only when equals
            // reports the old and new item as different.
            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
