/*
 * Routes many unrelated UI and setup callbacks through one function object. The selector fixed at
 * construction picks a branch in invoke, which casts the two stored objects and the call argument
 * to that branch's types. Branches cover settings rows, a mutex, LiveData relays, Koin setup,
 * layout placement, list clicks, a race map, timeline paging and a toggle.
 */
package app.purchase

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex as WaitLock
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import androidx.compose.ui.layout.Placeable
import app.di.appModules
import app.map.RaceMapDrawer
import app.map.routes
import maps.MapController
import app.timeline.ComposeHolder as ToggleItemHolder
import app.timeline.EventDetailViewModel as TimelineViewModel
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.plus.compare.CompareFragment
import modules.ServiceModule as AppConfiguration
import nu.veldezo.eventapp.EventApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import nu.veldezo.event_core.global.Feature
import settingslist.FeatureViewHolder
import settingslist.UnitContainerViewHolder as OptionViewHolder
import models.UnitOption as OptionItem
import nu.veldezo.event_core.databinding.FragmentProfileSetupNotificationsBinding as ButtonBinding

/**
 * A single function object whose branch is chosen by selector. The types of first and second
 * depend on selector, and value is the call argument. All casts are unchecked, so a mismatched
 * type throws ClassCastException when invoked. Every selector here returns Unit. (Selectors 0,
 * 2-4, 6, 9-12, 21, 22 and the last one are in UiEventHandlerLibraryCopies.kt, left out of
 * the build; an unknown selector does nothing.)
 */
class UiEventHandler : (Any?) -> Any?, app.callback.Consumer {
    /**
     * Set once in a constructor; an object always runs the same branch.
     */
    private val selector: Int
    private val first: Any?
    private val second: Any?

    constructor(
        selector: Int,
        first: Any?,
        second: Any?,
    ) {
        this.selector = selector
        this.first = first
        this.second = second
    }

    /**
     * Shortcut for selector 1; the fragment argument is not stored, only the binding and the
     * settings map.
     */
    constructor(
        fragment: ProfileSetupNotificationsFragment,
        binding: ButtonBinding,
        settings: Map<*, *>,
    ) {
        this.selector = 1
        this.first = binding
        this.second = settings
    }

    override fun invoke(value: Any?): Any? {
        when (selector) {
            1 -> {
                val binding = first as ButtonBinding
                val settings = second as Map<*, *>
                // The switch defaults to on when the settings map has no live_tracking entry or it
                // is null.
                ProfileSetupNotificationsFragment.bindSettingRow(
                    binding.content.secondOption,
                    R.string.settings_live_tracking_updates,
                    false,
                    (settings["live_tracking"] as Boolean?) ?: true,
                )
            }

            // Mutex.unlock throws IllegalStateException if the lock is not held, so this must only
            // run after a matching lock.
            5 -> {
                (first as WaitLock).unlock(null)
            }

            7 -> {
                // The stored function maps each incoming value before it is set, so this acts as
                // an observer feeding a mapped LiveData; setting value must happen on the main
                // thread.
                val mapped = (second as (Any?) -> Any?).invoke(value)
                (first as MutableLiveData<Any?>).value = mapped
            }

            8 -> {
                val output = first as MutableLiveData<Any?>
                val previousValue = output.value
                val firstTime = second as Ref.BooleanRef
                // The first call always passes; later ones pass only when the value differs by
                // equals. For example, current null with incoming null is dropped, current 3 with
                // incoming 3 is dropped, and current 3 with incoming 4 is set. Since && binds
                // tighter than ||, these are three separate alternatives.
                if (firstTime.element || previousValue == null && value != null || previousValue != null && previousValue != value) {
                    // Clearing the flag makes every later call depend only on the comparison.
                    firstTime.element = false
                    output.value = value
                }
            }

            13 -> {
                // The argument is the KoinApplication being configured.
                val koinApplication = value as KoinApplication
                val applicationContext = (first as EventApplication).applicationContext
                koinApplication.androidContext(applicationContext)
                val configuration = second as AppConfiguration
                // The configuration object is registered as a singleton alongside the shared app
                // modules, so their definitions can resolve it.
                koinApplication.modules(
                    module { single { configuration } },
                    *appModules.toTypedArray(),
                )
            }

            14 -> {
                val scope = value as Placeable.PlacementScope
                val placeable = first as Placeable
                with(scope) {
                    // Stacks the second placeable directly below the first at x 0; for example, a
                    // first placeable 40 px tall puts the second at y 40.
                    placeable.place(0, 0)
                    (second as Placeable).place(0, placeable.height)
                }
            }

            15 -> {
                val density = first as Density
                // For example, 300 px at density 2.0 becomes 150 dp.
                val height = with(density) { (value as IntSize).height.toDp() }
                val maxHeight = second as MutableState<Dp>
                // The stored value only grows, so it keeps the tallest height seen across
                // measurements.
                if (height > maxHeight.value) {
                    maxHeight.value = height
                }
            }

            16 -> {
                // The argument is the adapter position, forwarded with the feature bound to this
                // holder.
                val position = value as Int
                (first as FeatureViewHolder).callback.invoke(
                    position,
                    second as Feature,
                )
            }

            17 -> {
                val position = value as Int
                val holder = first as OptionViewHolder
                val item = second as OptionItem
                holder.onClick.invoke(
                    position,
                    item.type,
                )
            }

            18 -> {
                // A null race only hides the map card. A non-null race draws its routes and
                // checkpoints into the map container, then shows the card.
                val race = value as Race?
                val fragment = first as CompareFragment
                if (race != null) {
                    RaceMapDrawer.draw(
                        fragment.requireContext(),
                        second as MapController,
                        race.routes,
                        race.checkpoints(),
                        fragment.binding.mapContainer,
                    )
                }
                fragment.binding.mapCard.visibility = if (race != null) View.VISIBLE else View.GONE
            }

            19 -> {
                val timeline = value as Timeline?
                if (timeline != null) {
                    // Null timelines are ignored. Otherwise pagination is stored before the
                    // LiveData is set, so observers run during that set already see the new
                    // pagination.
                    val viewModel = first as TimelineViewModel
                    viewModel.pagination = timeline.pagination
                    (second as MutableLiveData<Timeline>).value = timeline
                }
            }

            20 -> {
                // The Compose state is updated before the holder's callback is notified.
                val checked = value as Boolean
                (second as MutableState<Boolean>).value = checked
                (first as ToggleItemHolder).onCheckedChange.invoke(
                    checked,
                )
            }
        }
        return Unit
    }
}
