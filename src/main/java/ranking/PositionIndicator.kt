package ranking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A participant's ranking position as a small round badge; the header cards put it on the avatar. */
object PositionIndicator {
    /** [position] in white on [color] (a packed Color long); nothing while there is no position (0 or less). */
    @Composable
    fun render(modifier: Modifier, position: Int, color: Long) {
        if (position <= 0) return
        Text(
            position.toString(),
            modifier.background(Color(color.toULong()), CircleShape).padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            style = MaterialTheme.typography.caption,
        )
    }
}
