package app.dropdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.menu.DropdownOptions
import app.purchase.WeatherMenuLambda

/**
 * A selector that shows [content] (the chosen entry, e.g. its icon); a tap opens a dropdown of
 * [items] with the entry at [selectedIndex] marked. Choosing an entry calls [onSelect] with its
 * position and closes the menu.
 */
@Composable
fun ScoreList(
    items: DropdownOptions,
    onSelect: (Int) -> Unit,
    selectedIndex: Int?,
    content: @Composable () -> Unit
) {
    val expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    Box {
        Box(modifier = Modifier.clickable { expanded.value = true }.padding(4.dp)) {
            content()
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            content = { WeatherMenuLambda(items, selectedIndex, onSelect, expanded, 1)(this) }
        )
    }
}
