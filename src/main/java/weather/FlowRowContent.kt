/*
 * Emits one Card per condition into the caller's FlowRow, in list order, and nothing for an empty
 * list. The weight of 1 on every card makes the cards that land in one row split that row's width
 * equally. Each card stacks the condition's title above a WeatherInfo reading.
 */
package weather

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The weather sheet's conditions: a card per condition, sharing its row's width, with the
 * condition's title over its icon and value.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.FlowRowContent(conditions: List<WeatherCondition>) {
    for (condition in conditions) {
        Card(modifier = Modifier.weight(1f)) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(
                    text = stringResource(condition.titleRes),
                    style = MaterialTheme.typography.caption
                )
                // A Spacer with only 2dp padding on every side is 4dp tall, which is the gap
                // between title and reading.
                Spacer(Modifier.padding(2.dp))
                // The icon takes the theme's primary colour, and it is not rotated because
                // iconRotation keeps its default.
                WeatherInfo(
                    icon = condition.iconRes,
                    iconColor = MaterialTheme.colors.primary,
                    text = condition.value
                )
            }
        }
    }
}
