/*
 * Displays ListShortcut entries as rows with an icon, title and subtitle, and keeps
 * onShortcutClick for taps. onCreateViewHolder obtains the item_timeline_info view and checks that
 * the card, icon, subtitle and title views exist. It then binds them and wraps the binding in a
 * TintedViewHolder with a ClickRouter built from this adapter. onBindViewHolder fills those views
 * from the shortcut at each position. Item diffing goes through the shared
 * DIFF_CALLBACK_CONNECTION.
 */
package app.timeline

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.callback.Consumer
import pg.ClickRouter as AdapterClickHandler
import com.google.android.material.datepicker.d_2
import com.mylaps.eventapp.kennedymarssomeren.R
import app.countrylist.ItemDiffCallback
import app.timeline2.TintedViewHolder
import nu.veldezo.event_core.databinding.ItemTimelineInfoBinding as IconTitleBinding
import nu.veldezo.event_core.data.model.ListShortcut
import recycler.ParticipantListAdapter
import views.ViewLookup

class ShortcutAdapter(
    val onShortcutClick: Consumer
) : ParticipantListAdapter<ListShortcut, TintedViewHolder>(
    DIFF_CALLBACK_CONNECTION
) {
    /**
     * The form the explore tab uses (ShortcutAdapter(this) { shortcut -> }): owner is the screen the
     * shortcuts are shown in (not read), and a tapped shortcut goes to onClick.
     */
    constructor(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner, onClick: (ListShortcut) -> Unit) :
        this(Consumer { onClick(it as ListShortcut) })

    companion object {
        @JvmField
        val DIFF_CALLBACK_CONNECTION = ItemDiffCallback(29)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TintedViewHolder {
        val onClick = AdapterClickHandler(2, this)
        val view = d_2.l(parent, R.layout.item_timeline_info, parent, false)
        // missingId always holds the view about to be checked: card first, then icon, subtitle and
        // title, each set just before its lookup. If icon is missing, for example, missingId is
        // already icon and the exception names it. When all four exist the method returns and
        // never reaches the throw.
        var missingId = R.id.card
        if (ViewLookup.findChildById(R.id.card, view) as CardView? != null) {
            missingId = com.davemorrissey.labs.subscaleview.R.id.icon
            val icon = ViewLookup.findChildById(com.davemorrissey.labs.subscaleview.R.id.icon, view) as ImageView?
            if (icon != null) {
                missingId = R.id.subtitle
                val subtitle = ViewLookup.findChildById(R.id.subtitle, view) as TextView?
                if (subtitle != null) {
                    missingId = com.davemorrissey.labs.subscaleview.R.id.title
                    val title = ViewLookup.findChildById(com.davemorrissey.labs.subscaleview.R.id.title, view) as TextView?
                    if (title != null) {
                        val layout = view as ConstraintLayout
                        val binding = IconTitleBinding.bind(layout)
                        return TintedViewHolder(binding, onClick)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: TintedViewHolder, position: Int) {
        val shortcut = getItem(position)
        val binding = holder.binding
        val icon = shortcut.icon
        // A null icon clears the image explicitly. Holders are reused, so without this a row with
        // no icon would keep the previous shortcut's image.
        if (icon != null) {
            val imageRes = icon.imageRes
            binding.icon.setImageResource(imageRes)
        } else {
            binding.icon.setImageDrawable(null)
        }
        // Title and subtitle are written on every bind, so a reused holder never keeps an earlier
        // row's text.
        binding.title.text = shortcut.title
        binding.subtitle.text = shortcut.subtitle
    }
}
