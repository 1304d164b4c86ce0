package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Compose content over the tracking map, in the Material theme. */
@Composable
fun ApplyTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
