package app.core.lambdas

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composer
import K0.ComposeBridge

/** The shared content of ScreenContentLambda kind 4's icon button: a close icon. */
object ScreenLambda {
    @JvmField
    val content: Function2<Composer, Int, Unit> = { composer, _ ->
        ComposeBridge.call(composer) { Icon(Icons.Filled.Close, "Close") }
    }
}
