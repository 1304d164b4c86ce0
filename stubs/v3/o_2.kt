// Adapter from the obfuscated, R8-merged holder v3.o_2 to the image loader's public composable
// (coil-compose 2.7.0): .c(url, modifier, contentScale) = AsyncImage of the url, no description.
package v3

import K0.ComposeBridge
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Suppress("ClassName")
object o_2 {
    @JvmStatic
    fun c(url: String, modifier: Modifier, contentScale: ContentScale, composer: Composer, changed: Int, defaults: Int) =
        ComposeBridge.call(composer) { AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale) }
}
