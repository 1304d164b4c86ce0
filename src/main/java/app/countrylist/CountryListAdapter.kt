/*
 * Shows one list that mixes continent headers, held as ExpandingContinent, and country rows, held
 * as CountryCount, and picks view type 0 or 1 by whether an entry is an ExpandingContinent.
 * onCreateViewHolder inflates the matching layout, checks that its required child views exist, and
 * gives each holder an ItemClickHandler whose kind equals the view type. That handler reads the
 * clicked entry back from currentList and passes it to listener. onBindViewHolder fills the views
 * from the entry at the position, and list updates are diffed by the shared ItemDiffCallback of
 * kind 0.
 */
package app.countrylist

import app.countrylist.viewholder.ContinentViewHolder
import app.countrylist.viewholder.CountryViewHolder
import app.databinding.ItemContinentBinding
import app.databinding.ItemCountryBinding
import androidx.recyclerview.widget.ListAdapter as I_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as r0_2
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.CountryCount

public class CountryListAdapter(val listener : CountryListClickListener) : I_2<Any, r0_2>(diffCallback) {
    /**
     * Kind 0 keys continents by their continent and countries by their country, which fits the two
     * entry types held here.
     */
    private companion object { val diffCallback = ItemDiffCallback(0) }

    public override fun getItemViewType(position: Int) : Int {
        // Every entry that is not an ExpandingContinent gets type 1 and is later cast to
        // CountryCount, so the list must hold only these two types.
        return if (getItem(position) !is ExpandingContinent) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : r0_2 {
        if(viewType == 0) {
            // Handler kind 0 makes a click forward the ExpandingContinent itself rather than a
            // country.
            val handler = ItemClickHandler(this, 0)
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_continent, parent, false)
            // Id of the child view checked last, reported when it is missing
            var missingId = R.id.continentName
            val continentName = ViewBindings.findChildViewById<TextView>(view, R.id.continentName)
            if (continentName != null) {
                missingId = R.id.plusMinusIcon
                val plusMinusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.plusMinusIcon)
                if (plusMinusIcon != null) {
                    // The inflated root is cast to ConstraintLayout, so item_continent must have
                    // one as its root.
                    return ContinentViewHolder(ItemContinentBinding(view as ConstraintLayout, continentName, plusMinusIcon), handler)
                }
            }
            // For example, when continentName exists but plusMinusIcon does not, missingId already
            // names plusMinusIcon when this message is built.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            val handler = ItemClickHandler(this, 1)
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
            var missingId = R.id.arrow
            // Views are checked in the order arrow, eventsAmount, flag, flagCard, name. The views
            // found here only serve as presence checks, and the binding itself is built by
            // ItemCountryBinding.bind.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.arrow) != null) {
                missingId = R.id.eventsAmount
                val eventsAmount = ViewBindings.findChildViewById<TextView>(view, R.id.eventsAmount)
                if (eventsAmount != null) {
                    missingId = R.id.flag
                    val flag = ViewBindings.findChildViewById<ImageView>(view, R.id.flag)
                    if (flag != null) {
                        missingId = R.id.flagCard
                        if (ViewBindings.findChildViewById<CardView>(view, R.id.flagCard) != null) {
                            missingId = R.id.name
                            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                            if (name != null) {
                                return CountryViewHolder(ItemCountryBinding.bind(view), handler)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    /**
     * Holders of any other class are left unbound.
     */
    override fun onBindViewHolder(holder : r0_2, position: Int) {
        when {
            holder is ContinentViewHolder -> {
                getItem(position).also { expandingContinent ->
                    holder.binding.run {
                        continentName.setText((expandingContinent as ExpandingContinent).continent.nameRes)
                        // Expanded continents show the minus icon and collapsed ones the plus
                        // icon.
                        plusMinusIcon.setImageResource(if(expandingContinent.expanded) R.drawable.ic_minus_small else R.drawable.ic_plus_small)
                    }
                }
            }
            holder is CountryViewHolder -> {
                getItem(position).also { countryCount ->
                    holder.binding.run {
                        flag.setImageResource((countryCount as CountryCount).country.flagRes)
                        name.setText(countryCount.country.displayName())
                        // count both picks the plural form and fills the format argument, so a
                        // count of 1 selects the form for one item and shows 1.
                        eventsAmount.setText(root.resources.getQuantityString(R.plurals.general_events_amount, countryCount.count, countryCount.count))
                    }
                }
            }
        }
    }
}
