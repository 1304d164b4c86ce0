package app.purchase

import app.buttons.ActionButtons
import app.callback.Consumer
import app.callback.NoArgFunction
import app.callback.TwoArgAction
import app.chart.ChartScope
import app.chartline.LineKey
import app.chartseries.SeriesKey
import app.coroutines.ContextElement
import app.coroutines.CoroutineContext
import app.filters.FilterOptionsHolder
import app.handlers.FilterChangeHandler
import app.image.VectorImages
import app.input.PointerChange
import app.lists.ListViews
import app.ui.chips.ChartPoint
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.runtime.Composer
import app.runtime.ComposerHelpers
import app.vector.ImageVector
import kotlin.jvm.internal.x_2
import nu.veldezo.event_core.data.model.FilterOption
import java.util.ArrayList

// Cases of ActionLambda (ActionLambda.kt), moved here unchanged and left out of the build under
// [internals]. What stays and why:
// - a library internal with no public call of the same effect: 3 (kotlinx.coroutines' copy of a
//   combined context's elements into an array: ContextElement, the x_2 counter);
// - app cases whose gaps are still open (nothing in the build constructs ActionLambda with these
//   kinds, and no first-commit line constructs ActionLambda at all): 0 (VectorImages.image), 4
//   (ActionButtons.button), 5 (ListViews.list): restart blocks of lowered composables whose bodies no
//   line shows; 1 (app.filters.FilterOptionsHolder.onOptionChanged, FilterChangeHandler: the first
//   commit's filteroptions.FilterOptionsHolder has onOptionClick only, and the tree's ranking filter
//   rows report through FilterOptionAdapter); 6 and the last one (ChartScope, LineKey, SeriesKey,
//   ChartPoint.value: a chart scope no file describes).
            0 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(1)
                val icon = arg as ImageVector
                VectorImages.image(target as Modifier, icon, composer, changed)
                Unit
            }

            1 -> {
                // The checked state is passed on as the string "true" or "false", together with
                // the option's id.
                val checked = p2 as Boolean
                ((target as FilterOptionsHolder).onOptionChanged as FilterChangeHandler)
                    .invoke((arg as FilterOption).id, checked.toString())
                Unit
            }

            3 -> {
                val element = p2 as ContextElement
                // The post-increment puts each element in the next array slot. The shared counter
                // advances once per call, so the array must have room for every element passed in.
                val index = (arg as x_2).a++
                (target as Array<CoroutineContext>)[index] = element
                Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(1)
                ActionButtons.button(target as Modifier, arg as NoArgFunction, composer, changed)
                Unit
            }

            5 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(1)
                val entries = arg as ArrayList<*>
                ListViews.list(target as EmptyModifier, entries, composer, changed)
                Unit
            }

            6 -> {
                val scope = p1 as ChartScope
                // A null value adds nothing for this line key.
                val value = target as Double?
                if (value != null) {
                    scope.addLineValue(arg as LineKey, value)
                }
                Unit
            }

            else -> {
                val scope = p1 as ChartScope
                val points = target as List<ChartPoint>
                // Adds one series value per point, in list order. The mapped result is discarded.
                points.map { scope.addSeriesValue(arg as SeriesKey, it.value) }
                Unit
            }
