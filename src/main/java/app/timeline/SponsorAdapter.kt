/*
 * Shows sponsors in a recycler list. onCreateViewHolder checks that the new row view has its
 * required child views and wraps it in a BindingViewHolder with its own ClickRouter.
 * onBindViewHolder then fills that row from the Sponsor at the given position. Every instance
 * compares items with one TimelineDiffCallback held in the companion object, and showDetails
 * decides for all rows whether the name and its divider are shown.
 */
package app.timeline

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import nu.veldezo.event_core.databinding.ItemTimelineSponsorBinding
import recycler.ParticipantListAdapter
import recycler.RecyclerHolder
import pg.ClickRouter
import app.timeline2.BindingViewHolder
import views.ViewLookup
import coil.load
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import com.google.android.material.datepicker.d_2
import com.mylaps.eventapp.kennedymarssomeren.R
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import nu.veldezo.event_core.data.model.Sponsor

class SponsorAdapter(
    val showDetails: Boolean,
    val onClick: ClickRouter,
) : ParticipantListAdapter<Any, RecyclerHolder>(diffCallback) {
    companion object {
        val diffCallback = TimelineDiffCallback(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Each holder gets a new ClickRouter built from 3 and this adapter, so routers are not
        // shared between rows.
        val clickRouter = ClickRouter(3, this)
        val view = d_2.l(parent, R.layout.item_timeline_sponsor, parent, false)
        // Tracks the view id that is missing when binding fails
        var missingId = IdResources.card
        // missingId is moved to the next id just before each lookup, so when a lookup returns null
        // the exception below names that view; a row with card and image but no title reports the
        // title id.
        if ((ViewLookup.find(IdResources.card, view) as CardView?) != null) {
            missingId = SubscaleviewIdResources.image
            val image = ViewLookup.find(SubscaleviewIdResources.image, view) as ImageView?
            if (image != null) {
                missingId = SubscaleviewIdResources.title
                val title = ViewLookup.find(SubscaleviewIdResources.title, view) as TextView?
                if (title != null) {
                    missingId = IdResources.titleDivider
                    val titleDivider = ViewLookup.find(IdResources.titleDivider, view)
                    if (titleDivider != null) {
                        val binding = ItemTimelineSponsorBinding.bind(view as ConstraintLayout)
                        return BindingViewHolder(binding, clickRouter)
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the message uses the resource
        // name of the id that was not found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // Every item is expected to be a Sponsor, and any other type throws ClassCastException
        // here; holders that are not a BindingViewHolder are left untouched.
        val sponsor = getItem(position) as Sponsor

        if (holder is BindingViewHolder) {
            holder.binding.apply {
                // Image
                image.load(sponsor.imageUrl)

                // Name
                title.text = sponsor.name

                // Text visibility
                val visibility = if (showDetails) View.VISIBLE else View.GONE
                title.visibility = visibility
                titleDivider.visibility = visibility
            }
        }
    }
}
