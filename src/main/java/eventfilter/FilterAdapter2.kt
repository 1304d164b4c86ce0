package eventfilter

import adaptercallbacks.SettingsAdapterCallback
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
import com.mylaps.eventapp.kennedymarssomeren.R
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import models.UnitOption
import models.UnitSection
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.databinding.ItemSettingsFeatureBinding
import nu.veldezo.event_core.global.Feature
import preferences.UnitPreferences
import settings.SettingsScreen
import settingslist.FeatureViewHolder
import settingslist.UnitContainerViewHolder
import views.ViewLookup

// One adapter for four lists: 0 = sports, 1 = listing items, 2 = features, 3 = unit sections.
// (Kinds 0 and 1, over types that no file holds, are in FilterAdapter2LibraryCopies.kt, left out of the build.)
class FilterAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by the constructor that was called. Every branch below, for count, view type,
     * create and bind, is chosen by this value.
     */
    val type: Int
    /**
     * Holds the constructor argument. Only the listing branch casts it back, to ListingView.
     */
    val owner: Any
    /**
     * Starts empty in every constructor. Elements must be of the class the current type casts to
     * in onBindViewHolder, or binding throws ClassCastException.
     */
    val dataList: ArrayList<Any>

    constructor(screen: SettingsScreen) : super() {
        type = 2
        owner = screen
        dataList = ArrayList()
    }

    /**
     * Only the extra Byte parameter separates this overload from the features constructor. Its
     * value is never read.
     */
    constructor(screen: SettingsScreen, marker: Byte) : super() {
        type = 3
        owner = screen
        dataList = ArrayList()
    }

    override fun getItemCount(): Int {
        return when (type) {
            2 -> dataList.size
            else -> dataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            2 -> {
                val featureHolder = holder as FeatureViewHolder
                val feature = dataList[position] as Feature
                val enabled = feature.isEnabled()
                // With three features, only position 2 hides its divider.
                val isLast = position == dataList.lastIndex
                val binding = featureHolder.binding
                binding.title.setText(feature.title)
                binding.check.visibility = if (enabled) View.VISIBLE else View.GONE
                binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
                val itemView = featureHolder.itemView
                // The click is rebound on every bind, so it carries the feature currently shown at
                // this position in a reused holder.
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
                // Holders are reused, so option rows from an earlier bind are removed first.
                // Without this, rows would pile up on each rebind.
                container.removeAllViews()
                val options = section.options
                options.forEachIndexed { index, entry ->
                    val option = entry as UnitOption
                    // attachToRoot is false so the container still supplies the layout params. The
                    // row is then added explicitly.
                    val view = inflater.inflate(R.layout.item_settings_unit, container, false)
                    container.addView(view)
                    // Names the view to report if a lookup fails. If the check is missing, it
                    // stays as check.
                    var missingId = IdResources.check
                    val check = ViewLookup.findChildViewById(IdResources.check, view) as ImageView?
                    if (check != null) {
                        val root = view as RelativeLayout
                        val divider = ViewLookup.findChildViewById(IdResources.divider, view)
                        if (divider != null) {
                            val titleView = ViewLookup.findChildViewById(SubscaleviewIdResources.title, view) as TextView?
                            if (titleView != null) {
                                titleView.text = context.getString(option.titleRes)
                                // With two options, index 1 hides its divider.
                                divider.visibility = if (index != options.lastIndex) View.VISIBLE else View.GONE
                                ClickBinder.bindClick(unitHolder, root, ItemClickAction(17, unitHolder, option))
                                // Check mark only on the unit that is currently chosen
                                val unit = option.value
                                // Speed and distance units are compared with their own saved
                                // preference. Any other value is compared with otherUnit.
                                val checkVisibility = if (unit is UnitSpeed) {
                                    if (unit != UnitPreferences.speedUnit()) View.GONE else View.VISIBLE
                                } else if (unit is UnitDistance) {
                                    if (unit != UnitPreferences.distanceUnit()) View.GONE else View.VISIBLE
                                } else {
                                    if (unit != UnitPreferences.otherUnit()) View.GONE else View.VISIBLE
                                }
                                check.visibility = checkVisibility
                                // Moves on to the next option. Falling through means a required
                                // view was missing.
                                return@forEachIndexed
                            }
                            missingId = SubscaleviewIdResources.title
                        } else {
                            missingId = IdResources.divider
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    // Thrown inside the loop, so rows added before the failing one stay in the
                    // container.
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
    }

    /**
     * viewType is used only by the listing branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create view holder
        when (type) {
            2 -> {
                val callback = SettingsAdapterCallback(12, this)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_feature, parent, false)
                var missingId = IdResources.check
                val check = ViewLookup.findChildViewById(IdResources.check, view) as ImageView?
                if (check != null) {
                    // The root is cast only after the check is found. A different root class
                    // throws ClassCastException, not the missing-view error.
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
                val callback = SettingsAdapterCallback(14, this)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_unit_container, parent, false)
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
