package eventfilter

import adaptercallbacks.SportAdapterCallback
import android.content.res.ColorStateList
import colors.ColorResources
import com.google.android.material.datepicker.d_2
import listing.ListingView
import listing.ListingViewHolder
import listingitems.BindableItem
import listingitems.ListItem
import nu.veldezo.event_core.databinding.ItemSportBinding
import sportlist.SportViewHolder

// Kinds 0 (the filter sheet's sports: SportFilterHost, SportViewHolder, SportAdapterCallback,
// ColorResources and Material's internal inflater d_2.l) and 1 (the listing view: ListingView,
// ListingViewHolder, BindableItem, ListItem) of FilterAdapter2, with their constructors, moved here
// unchanged: those types are in no file (the filter sheet's sports are filterholders.SportAdapter's).
// Left out of the build under [internals].
    constructor(listingView: ListingView) : super() {
        type = 1
        owner = listingView
        dataList = ArrayList()
    }

    constructor(host: SportFilterHost) : super() {
        type = 0
        owner = host
        dataList = ArrayList()
    }

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            // Listing rows report their item's own type id, which onCreateViewHolder passes on to
            // holderFactory. The other lists use the default single view type.
            1 -> (dataList[position] as ListItem).type().id
        }
    }
    // onBindViewHolder
            0 -> {
                val sportHolder = holder as SportViewHolder
                val item = dataList[position] as SportItem
                val binding = sportHolder.binding
                val sport = item.sport
                binding.sportText.setText(sport.nameRes)
                val iconRes = sport.iconRes
                val icon = binding.sportIcon
                icon.setImageResource(iconRes)
                val itemView = sportHolder.itemView
                // A selected sport tints both its icon and a filled circle with the sport's own
                // color. An unselected one uses color_on_background_12 with a hollow circle.
                if (item.isSelected) {
                    val context = itemView.context
                    val color = sport.getColor(context)
                    icon.imageTintList = ColorStateList.valueOf(color)
                    icon.setBackgroundResource(R.drawable.circle_border_transparent_fill)
                    icon.backgroundTintList = ColorStateList.valueOf(color)
                } else {
                    icon.imageTintList = ColorResources.getColorStateList(itemView.context, R.color.color_on_background_12)
                    icon.setBackgroundResource(R.drawable.circle_border_hollow)
                    icon.backgroundTintList = ColorResources.getColorStateList(itemView.context, R.color.color_on_background_12)
                }
            }

            1 -> {
                val listingHolder = holder as ListingViewHolder
                val item = dataList[position]
                listingHolder.bind(position, item as BindableItem, false, (owner as ListingView).bindOptions)
            }

    // onCreateViewHolder
            0 -> {
                val callback = SportAdapterCallback(12, this)
                val view = d_2.l(parent, R.layout.item_sport, parent, false)
                var missingId = IdResources.sportIcon
                val sportIcon = ViewLookup.findChildViewById(IdResources.sportIcon, view) as ImageView?
                if (sportIcon != null) {
                    missingId = IdResources.sportText
                    val sportText = ViewLookup.findChildViewById(IdResources.sportText, view) as TextView?
                    if (sportText != null) {
                        val root = view as LinearLayout
                        val binding = ItemSportBinding(root, sportIcon, sportText, 2)
                        return SportViewHolder(binding, callback)
                    }
                }
                // If the icon was found but the text was not, the message names sportText.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val holder = (owner as ListingView).holderFactory.create(viewType, parent, true)
                // -1 is MATCH_PARENT for both width and height, so each listing row fills the
                // RecyclerView.
                val layoutParams = RecyclerView.LayoutParams(-1, -1)
                holder.itemView.layoutParams = layoutParams
                return holder
            }

