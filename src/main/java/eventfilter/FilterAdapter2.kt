/*
 * Serves four different lists from one RecyclerView adapter, with the mode fixed by which
 * constructor runs: sports, listing items, features or unit sections. Callers fill the shared
 * dataList with the element type their mode expects (SportItem, a ListItem that is also a
 * BindableItem, Feature or UnitSection). onCreateViewHolder and onBindViewHolder branch on the
 * same type value, so the holder and element casts line up only when the list matches its mode.
 * Listing mode hands holder creation and binding to the owning ListingView. The other modes build
 * row bindings by looking up child views by ID and throw a NullPointerException naming the first
 * one missing.
 */
package eventfilter

import app.lambda2.MultiCaseFunction
import adaptercallbacks.SportAdapterCallback
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.SettingsUnitContainerBinding
import clickactions.ItemClickAction
import clicks.ClickBinder
import androidx.appcompat.content.res.AppCompatResources as ColorResources
import com.google.android.material.datepicker.d_2
import com.mylaps.eventapp.kennedymarssomeren.R
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import listing.ListingView
import listing.ListingViewHolder
import listingitems.BindableItem
import listingitems.ListItem
import models.UnitOption
import models.UnitSection
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding
import nu.veldezo.event_core.databinding.ItemSportBinding
import nu.veldezo.event_core.global.Feature
import settings.UnitSettings as UnitPreferences
import settings.SettingsScreen
import settingslist.FeatureViewHolder
import settingslist.UnitContainerViewHolder
import sportlist.SportViewHolder
import views.ViewLookup

// One adapter for four lists: 0 = sports, 1 = listing items, 2 = features, 3 = unit sections
class FilterAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode chosen by the constructor and read by every override: 0 sports, 1 listing, 2 features,
     * 3 unit sections; the else branches handle unit sections.
     */
    val type: Int
    /**
     * The object the adapter was made for; only listing mode casts it back, to reach the
     * ListingView's holderFactory and bindOptions.
     */
    val owner: Any
    /**
     * Rows for the current mode, starting empty; elements are cast per mode on bind, so an element
     * of the wrong type fails with ClassCastException there.
     */
    val dataList: ArrayList<Any>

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

    constructor(screen: SettingsScreen) : super() {
        type = 2
        owner = screen
        dataList = ArrayList()
    }

    /**
     * The extra Byte makes this overload distinct from the one-argument SettingsScreen
     * constructor, so passing it selects unit-section mode with the same screen as owner.
     */
    constructor(screen: SettingsScreen, marker: Byte) : super() {
        type = 3
        owner = screen
        dataList = ArrayList()
    }

    /**
     * Every mode counts rows the same way, so the count is always the size of dataList.
     */
    override fun getItemCount(): Int {
        return when (type) {
            0 -> dataList.size
            1 -> dataList.size
            2 -> dataList.size
            else -> dataList.size
        }
    }

    /**
     * Only listing mode has several row kinds: the item's ListItem type id becomes the viewType
     * that onCreateViewHolder passes to the holderFactory, while the other modes use the default
     * single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            1 -> (dataList[position] as ListItem).type().id
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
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
                // A selected sport gets its own colour on the icon and on a filled circle behind
                // it, and an unselected one gets the muted colour_on_background_12 tint on a
                // hollow circle; both branches set both tints, so a recycled row never keeps the
                // previous state.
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
                // Binding is left to the listing holder, which gets the position, the item and the
                // owner's bindOptions.
                listingHolder.bind(position, item as BindableItem, false, (owner as ListingView).bindOptions)
            }

            2 -> {
                val featureHolder = holder as FeatureViewHolder
                val feature = dataList[position] as Feature
                val enabled = feature.isEnabled()
                // The last row hides its divider: with three features, position 2 equals lastIndex
                // 2, so only rows 0 and 1 show a line under them.
                val isLast = position == dataList.lastIndex
                val binding = featureHolder.binding
                binding.title.setText(feature.title)
                binding.check.visibility = if (enabled) View.VISIBLE else View.GONE
                binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
                val itemView = featureHolder.itemView
                ClickBinder.bindClick(featureHolder, itemView, ItemClickAction(16, featureHolder, feature))
            }

            else -> {
                val unitHolder = holder as UnitContainerViewHolder
                val section = dataList[position] as UnitSection
                val binding = unitHolder.binding
                val context = (binding.root as LinearLayout).context
                val inflater = LayoutInflater.from(context)
                val title = context.getString(section.titleRes)
                (binding.title as TextView).text = title
                val container: ViewGroup = binding.unitContainer as LinearLayout
                // Option rows are rebuilt on each bind, so the container is emptied first; without
                // this, a recycled holder would keep the previous section's rows and add more.
                container.removeAllViews()
                val options = section.options
                options.forEachIndexed { index, entry ->
                    val option = entry as UnitOption
                    val view = inflater.inflate(R.layout.item_settings_unit, container, false)
                    container.addView(view)
                    // Holds the ID being looked up; when a lookup fails, the code falls through
                    // with it set, and the exception names that view.
                    var missingId = IdResources.check
                    val check = ViewLookup.findChildViewById(IdResources.check, view) as ImageView?
                    if (check != null) {
                        val root = view as RelativeLayout
                        val divider = ViewLookup.findChildViewById(IdResources.divider, view)
                        if (divider != null) {
                            val titleView = ViewLookup.findChildViewById(SubscaleviewIdResources.title, view) as TextView?
                            if (titleView != null) {
                                titleView.text = context.getString(option.titleRes)
                                // Every option row but the last shows a divider: with two options,
                                // index 0 shows it and index 1 hides it.
                                divider.visibility = if (index != options.lastIndex) View.VISIBLE else View.GONE
                                ClickBinder.bindClick(unitHolder, root, ItemClickAction(17, unitHolder, option))
                                // Check mark only on the unit that is currently chosen
                                val unit = option.value
                                // The class of the option's value picks the stored preference it
                                // is compared with: speed units against speedUnit(), distance
                                // units against distanceUnit(), anything else against otherUnit().
                                val checkVisibility = if (unit is UnitSpeed) {
                                    if (unit != UnitPreferences.speedUnit()) View.GONE else View.VISIBLE
                                } else if (unit is UnitDistance) {
                                    if (unit != UnitPreferences.distanceUnit()) View.GONE else View.VISIBLE
                                } else {
                                    if (unit != UnitPreferences.otherUnit()) View.GONE else View.VISIBLE
                                }
                                check.visibility = checkVisibility
                                // A complete row skips the throw below, and the loop moves on to
                                // the next option.
                                return@forEachIndexed
                            }
                            missingId = SubscaleviewIdResources.title
                        } else {
                            missingId = IdResources.divider
                        }
                    }
                    // Reached only when an option row lacks check, divider or title; the first one
                    // missing stops the whole bind with a NullPointerException.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create view holder
        when (type) {
            0 -> {
                val callback = SportAdapterCallback(12, this)
                val view = d_2.l(parent, R.layout.item_sport, parent, false)
                // Each lookup sets missingId before it runs, so the exception below names the
                // first of sportIcon and sportText that the inflated item_sport layout lacks.
                var missingId = IdResources.sportIcon
                val sportIcon = ViewLookup.findChildViewById(IdResources.sportIcon, view) as ImageView?
                if (sportIcon != null) {
                    missingId = IdResources.sportText
                    val sportText = ViewLookup.findChildViewById(IdResources.sportText, view) as TextView?
                    if (sportText != null) {
                        val root = view as LinearLayout
                        val binding = ItemSportBinding(root, sportIcon, sportText)
                        return SportViewHolder(binding, callback)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val holder = (owner as ListingView).holderFactory.create(viewType, parent, true)
                // RecyclerView.LayoutParams(-1, -1) sets MATCH_PARENT for both width and height,
                // replacing whatever params the factory's holder came with.
                val layoutParams = RecyclerView.LayoutParams(-1, -1)
                holder.itemView.layoutParams = layoutParams
                return holder
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = MultiCaseFunction(12, this) as (Int, Any) -> Unit
                val view = d_2.l(parent, R.layout.item_settings_feature, parent, false)
                // The same first-missing-ID pattern covers check, divider and title; the root is
                // cast to ConstraintLayout once check is found, so any other root type fails with
                // ClassCastException.
                var missingId = IdResources.check
                val check = ViewLookup.findChildViewById(IdResources.check, view) as ImageView?
                if (check != null) {
                    val root = view as ConstraintLayout
                    missingId = IdResources.divider
                    val divider = ViewLookup.findChildViewById(IdResources.divider, view)
                    if (divider != null) {
                        missingId = SubscaleviewIdResources.title
                        val title = ViewLookup.findChildViewById(SubscaleviewIdResources.title, view) as TextView?
                        if (title != null) {
                            val binding = ItemSettingsFeatureBinding(root, check, divider, title)
                            return FeatureViewHolder(binding, callback)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = MultiCaseFunction(14, this) as (Int, Any) -> Unit
                val view = d_2.l(parent, R.layout.item_settings_unit_container, parent, false)
                // Here the root cast comes before any lookup, and then title and unitContainer are
                // required; the container is filled later, per section, in onBindViewHolder.
                val root = view as LinearLayout
                var missingId = SubscaleviewIdResources.title
                val title = ViewLookup.findChildViewById(SubscaleviewIdResources.title, view) as TextView?
                if (title != null) {
                    missingId = IdResources.unitContainer
                    val unitContainer = ViewLookup.findChildViewById(IdResources.unitContainer, view) as LinearLayout?
                    if (unitContainer != null) {
                        val binding = SettingsUnitContainerBinding(root, title, unitContainer, 7)
                        return UnitContainerViewHolder(binding, callback)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
