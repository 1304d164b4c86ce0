/*
 * Renders one of two menu bodies inside a ColumnScope, casting untyped fields by kind. Kind 0
 * forwards plans, the current plan and callbacks to PurchaseUi.PurchaseOptionsContent. Other kinds
 * draw one item per option, mark the selected index, and on click report it and close the menu.
 */
package app.purchase

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.dropdown.DropdownMenuItem
import app.menu.DropdownOptions
import app.ui.chips.PurchasePlan

// kind 0: purchase options bottom sheet content; kind 1: dropdown menu items
class WeatherMenuLambda(
    val items: Any?,
    val extra: Any?,
    val onChange: Function1<*, *>,
    val scrollState: Any?,
    val kind: Int
) {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            // The plan callback and the scrollState action are wrapped as app.callback Consumer
            // and Producer.
            0 -> PurchaseUi.PurchaseOptionsContent(
                items as List<PurchasePlan>,
                extra as PurchasePlan,
                app.callback.Consumer { (onChange as (PurchasePlan) -> Unit)(it as PurchasePlan) },
                app.callback.Producer { (scrollState as () -> Unit)() },
                currentComposer,
                0,
            )

            else -> {
                val menu = items as DropdownOptions
                // A null index leaves every item unselected.
                val selectedIndex = extra as Int?
                val onIndexChange = onChange as (Int) -> Unit
                // expanded is shared with the menu owner, and setting it to false closes the menu.
                val expanded = scrollState as MutableState<Boolean>
                menu.options.forEachIndexed { index, item ->
                    val isSelected = selectedIndex != null && index == selectedIndex
                    // The click lambda is kept across recompositions and rebuilt only when the
                    // callback or index changes.
                    val onClick = remember(onIndexChange, index) {
                        {
                            // The index is reported before the menu collapses.
                            onIndexChange(index)
                            expanded.value = false
                        }
                    }
                    DropdownMenuItem(item, menu, isSelected, onClick, null)
                }
            }
        }
    }
}
