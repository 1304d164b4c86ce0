package app.dropdown

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.menu.DropdownOptions
import app.menu.LabeledItem
import androidx.compose.material.DropdownMenuItem as MaterialDropdownMenuItem

/**
 * One row of a dropdown: [item]'s icon and text, bold and in the primary colour when [selected]; a
 * tap calls [onClick]. A divider follows every row but the last of [menu].
 */
@Composable
fun DropdownMenuItem(
    item: LabeledItem,
    menu: DropdownOptions,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?
) {
    val color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
    MaterialDropdownMenuItem(onClick = onClick, modifier = modifier ?: Modifier) {
        Icon(painterResource(item.icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
        Spacer(Modifier.padding(4.dp))
        Text(
            text = item.label(),
            color = color,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.body1
        )
    }
    if (item !== menu.options.last()) {
        Divider()
    }
}
