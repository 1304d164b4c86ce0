package clickactions

import settingslist.FeatureViewHolder
import settingslist.UnitContainerViewHolder

/** A list row's tap; [kind] 16 hands a feature row's [item] to its holder's callback, 17 a unit option's. */
class ItemClickAction(val kind: Int, val holder: Any, val item: Any?) : () -> Unit {
    override fun invoke() = when (kind) {
        16 -> (holder as FeatureViewHolder).callback(item)
        else -> (holder as UnitContainerViewHolder).callback(item)
    }
}
