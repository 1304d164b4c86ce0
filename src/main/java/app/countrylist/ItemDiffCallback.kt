/*
 * Decides for DiffUtil whether two list entries are the same item and whether their shown contents
 * match, with kind selecting one of many item families. areItemsTheSame compares a key for each
 * family: usually an id, otherwise a class or a size. areContentsTheSame then compares the whole
 * items with ==. A kind without a branch of its own, meaning negative or above 28, falls to the
 * ListShortcut rules. A branch with casts throws ClassCastException when the list holds another
 * type.
 */
package app.countrylist

import app.eventoverview.SelectableEventFilterPreset
import app.items.ValueItem
import app.selection.SelectableItem
import app.ui.chips.ChipItem
import app.ui.chips.ListItem
import app.ui.chips.RaceItem
import app.model.RankingItem
import eventfilter.EventFilterItem
import androidx.recyclerview.widget.DiffUtil.ItemCallback as c_2
import nu.veldezo.event_core.data.model.CountryCount
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategoryCollection
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.data.model.Split
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.SponsorCategory
import nu.veldezo.event_core.data.model.SportCount
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

/**
 * One instance serves one family, so each adapter passes the kind that matches the items it holds.
 * CountryListAdapter passes 0.
 */
class ItemDiffCallback(private val kind : Int) : c_2<Any>() {
    /**
     * Only consulted after areItemsTheSame returned true for the pair. A false result makes
     * DiffUtil report a change at that position so the position is rebound. Branches with casts
     * compare just like plain ==, but fail early with ClassCastException on an item of an
     * unexpected type.
     */
    override fun areContentsTheSame(oldItem : Any, newItem : Any) : Boolean {
        return when(kind) {
            0 -> oldItem == newItem
            1 -> (oldItem as Race) == (newItem as Race)
            2 -> (oldItem as SelectableEventFilterPreset) == (newItem as SelectableEventFilterPreset)
            3 -> (oldItem as EventFilterItem<*>) == (newItem as EventFilterItem<*>)
            4 -> (oldItem as Race) == (newItem as Race)
            5 -> oldItem == newItem
            6 -> oldItem == newItem
            7 -> oldItem == newItem
            8 -> (oldItem as SportCount) == (newItem as SportCount)
            9 -> (oldItem as SportCount) == (newItem as SportCount)
            10 -> (oldItem as SelectableItem) == (newItem as SelectableItem)
            11 -> (oldItem as RankingItem) == (newItem as RankingItem)
            12 -> oldItem == newItem
            13 -> (oldItem as ValueItem) == (newItem as ValueItem)
            14 -> (oldItem as ExploreHeaderComponent) == (newItem as ExploreHeaderComponent)
            15 -> oldItem == newItem
            16 -> (oldItem as SelfieOverlay) == (newItem as SelfieOverlay)
            17 -> (oldItem as SelfieAction) == (newItem as SelfieAction)
            18 -> (oldItem as ListItem) == (newItem as ListItem)
            19 -> oldItem == newItem
            20 -> oldItem == newItem
            21 -> oldItem == newItem
            22 -> (oldItem as ChipItem) == (newItem as ChipItem)
            23 -> (oldItem as ListShortcut) == (newItem as ListShortcut)
            24 -> (oldItem as RaceItem) == (newItem as RaceItem)
            25 -> oldItem == newItem
            26 -> (oldItem as Sponsor) == (newItem as Sponsor)
            27 -> (oldItem as SponsorCategory) == (newItem as SponsorCategory)
            28 -> oldItem == newItem
            else -> (oldItem as ListShortcut) == (newItem as ListShortcut)
        }
    }

    /**
     * Decides identity. A true result lets DiffUtil treat the pair as one item that may have moved
     * or changed, while false makes it a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) : Boolean {
        return when(kind) {
            0 -> when {
                // Example: a continent entry toggled from collapsed to expanded keeps its
                // continent, so it counts as the same item, and because the two entries are no
                // longer equal it is only rebound. Mixed pairs, such as a continent against a
                // country, reach the class check and differ.
                oldItem is ExpandingContinent && newItem is ExpandingContinent -> oldItem.continent == newItem.continent
                oldItem is CountryCount && newItem is CountryCount -> oldItem.country == newItem.country
                else -> oldItem::class == newItem::class
            }
            1 -> (oldItem as Race).id == (newItem as Race).id
            2 -> (oldItem as SelectableEventFilterPreset).preset::class == (newItem as SelectableEventFilterPreset).preset::class
            3 -> (oldItem as EventFilterItem<*>).id == (newItem as EventFilterItem<*>).id
            4 -> (oldItem as Race).id == (newItem as Race).id
            5 -> when {
                // Two strings are never the same item, even when equal, so string entries in this
                // family are always replaced rather than moved or rebound. Kinds 12, 15, 19 and 25
                // follow the same rule.
                oldItem is String && newItem is String -> false
                oldItem is Event && newItem is Event -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            6 -> when {
                // Two lists count as one item whenever their sizes match, whatever they hold. For
                // example, any two lists of 3 elements are the same item, and == on their contents
                // then decides whether the position is rebound.
                oldItem is List<*> && newItem is List<*> -> oldItem.size == newItem.size
                oldItem is EventCategoryCollection && newItem is EventCategoryCollection -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            7 -> when {
                oldItem is Event && newItem is Event -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            8 -> (oldItem as SportCount).sport == (newItem as SportCount).sport
            9 -> (oldItem as SportCount).sport == (newItem as SportCount).sport
            // Identity here is only the class of the wrapped value, so two entries whose values
            // share a class are taken as one item even when their data differ. Kinds 2, 14, 18 and
            // 20 likewise key on a class alone.
            10 -> (oldItem as SelectableItem).value::class == (newItem as SelectableItem).value::class
            11 -> (oldItem as RankingItem).ranking.id == (newItem as RankingItem).ranking.id
            12 -> when {
                oldItem is String && newItem is String -> false
                oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            13 -> (oldItem as ValueItem).value.id == (newItem as ValueItem).value.id
            14 -> (oldItem as ExploreHeaderComponent)::class == (newItem as ExploreHeaderComponent)::class
            15 -> when {
                oldItem is String && newItem is String -> false
                oldItem is Follower && newItem is Follower -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            16 -> (oldItem as SelfieOverlay).id == (newItem as SelfieOverlay).id
            // Identity and contents both use full equality, so any change to a SelfieAction yields
            // a new item instead of an update.
            17 -> (oldItem as SelfieAction) == (newItem as SelfieAction)
            18 -> (oldItem as ListItem)::class == (newItem as ListItem)::class
            19 -> when {
                oldItem is String && newItem is String -> false
                oldItem is Notification && newItem is Notification -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            20 -> oldItem::class == newItem::class
            21 -> when {
                oldItem is Split && newItem is Split -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            22 -> (oldItem as ChipItem).id == (newItem as ChipItem).id
            23 -> (oldItem as ListShortcut).id == (newItem as ListShortcut).id
            24 -> (oldItem as RaceItem).race.id == (newItem as RaceItem).race.id
            25 -> when {
                oldItem is String && newItem is String -> false
                oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            26 -> (oldItem as Sponsor).id == (newItem as Sponsor).id
            27 -> (oldItem as SponsorCategory).id == (newItem as SponsorCategory).id
            // Profiles and participants each key on their own id. Pairs that match neither check
            // fall back to comparing classes.
            28 -> when {
                oldItem is Profile && newItem is Profile -> oldItem.id == newItem.id
                oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id
                else -> oldItem::class == newItem::class
            }
            else -> (oldItem as ListShortcut).id == (newItem as ListShortcut).id
        }
    }
}
