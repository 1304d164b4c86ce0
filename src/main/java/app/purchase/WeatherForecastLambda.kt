/*
 * Renders one of two composable layouts from untyped fields, with kind choosing the branch when
 * the object is invoked. Each public constructor fixes kind and the runtime types of content,
 * selected and detail, and invoke casts them back on that basis, so each field's meaning depends
 * on kind. In kind 0, score is a string resource id and the other three fields are display
 * strings. In kind 1, score is a number, content is the sport list, selected is the current sport
 * and detail is the selection callback.
 */
package app.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dropdown.ScoreList
import app.graphics.scoreGradient
import app.menu.DropdownOptions
import app.menu.LabeledItem as Labeled
import com.mylaps.eventapp.kennedymarssomeren.R
import com.smarttoolfactory.slider.ColorfulSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor
import nu.veldezo.event_core.feature.weather.WeatherForecastSport
import androidx.compose.material3.Text as Material3Text

// kind 0: forecast header with title, value and details; kind 1: running score with sport selector and score slider
class WeatherForecastLambda private constructor(
    val score: Int,
    val content: Any,
    val selected: Any?,
    val detail: Any?,
    val backgroundColor: Color,
    val kind: Int
) {
    /**
     * Builds kind 1, where score is both the label number and the slider position, and detail
     * receives the sport picked in the dropdown.
     */
    constructor(score: Int, content: List<WeatherForecastSport>, selected: WeatherForecastSport, detail: (WeatherForecastSport) -> Unit, backgroundColor: Color) : this(
        score,
        content,
        selected,
        detail,
        backgroundColor,
        1
    )

    /**
     * Builds kind 0; the parameter order differs from the stored order, and score here must be a
     * string resource id.
     */
    constructor(content: String, backgroundColor: Color, selected: String, detail: String, score: Int) : this(
        score,
        content,
        selected,
        detail,
        backgroundColor,
        0
    )

    /**
     * The casts to List and function types cannot be checked for their type arguments at runtime,
     * so the caller must pair kind with matching field types.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the second branch.
        when (kind) {
            0 -> Column {
                // The title is looked up from score as a resource id, and only this full-width
                // line gets backgroundColor.
                Material3Text(
                    text = stringResource(score),
                    modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(4.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4
                )
                // A zero-size Spacer with 16dp padding on every side takes 32dp of height in the
                // Column.
                Spacer(Modifier.padding(16.dp))
                // The explicit 36.sp overrides the h1 size while the rest of the style still
                // applies.
                Material3Text(
                    text = content as String,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h1
                )
                // Gives a 16dp gap, which is 8dp on each side.
                Spacer(Modifier.padding(8.dp))
                Material3Text(
                    text = selected as String,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h2
                )
                // Gives an 8dp gap.
                Spacer(Modifier.padding(4.dp))
                Material3Text(
                    text = detail as String,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.body2
                )
                // Gives a 32dp trailing gap.
                Spacer(Modifier.padding(16.dp))
            }

            else -> Column(modifier = Modifier.padding(16.dp)) {
                // The score label has weight 1f, so it takes the remaining width and the dropdown
                // keeps its natural size at the end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For example, score 7 shows the running_score text followed by ": 7".
                    Text(
                        text = "${stringResource(R.string.running_score)}: $score",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.body1
                    )

                    val items = content as List<WeatherForecastSport>
                    // Options keep the order of items, so a dropdown position maps directly back
                    // to items[position].
                    val options = items.map { Labeled(stringResource(it.stringRes), it.resId) }
                    val sport = selected as WeatherForecastSport
                    // indexOf gives -1 if the selected sport is not in the list, and that value is
                    // passed on unchanged.
                    val index = items.indexOf(sport)
                    val onSelect = detail as (WeatherForecastSport) -> Unit
                    // The picked position becomes a sport for the stored callback; the trailing
                    // lambda draws the current sport's icon.
                    ScoreList(
                        items = DropdownOptions(options),
                        onSelect = { position: Int -> onSelect(items[position]) },
                        selectedIndex = index
                    ) {
                        Icon(painterResource(sport.resId), contentDescription = null)
                    }
                }

                // The slider is display-only because it is disabled and has a no-op change
                // handler. Over the range 0..10, a score of 5 puts the thumb at the midpoint.
                ColorfulSlider(
                    value = score.toFloat(),
                    onValueChange = { _, _ -> },
                    enabled = false,
                    valueRange = 0f..10f,
                    trackHeight = 10.dp,
                    colors = MaterialSliderDefaults.materialColors(
                        inactiveTrackColor = SliderBrushColor(brush = scoreGradient()),
                        activeTrackColor = SliderBrushColor(brush = scoreGradient())
                    ),
                    borderStroke = BorderStroke(2.dp, scoreGradient()),
                    drawInactiveTrack = false
                ) {
                    // The thumb is a 20dp circle filled with backgroundColor.
                    Box(Modifier.size(20.dp).background(backgroundColor, CircleShape))
                }

                // SpaceBetween places the three rating labels at the start, middle and end under
                // the slider.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = stringResource(R.string.suboptimal), style = MaterialTheme.typography.subtitle2)
                    Text(text = stringResource(R.string.moderate), style = MaterialTheme.typography.subtitle2)
                    Text(text = stringResource(R.string.optimal), style = MaterialTheme.typography.subtitle2)
                }
            }
        }
    }
}
