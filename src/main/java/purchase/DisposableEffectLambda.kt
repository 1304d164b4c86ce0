package purchase

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import systemui.SystemUiController
import theme.PurchaseColors

/**
 * The purchase screen's system-bar effect: while the screen shows, the status bar takes the
 * screen's background with light icons; when it leaves, the bar's colour goes back to what it was
 * and the icons follow the [context]'s day/night mode. kind is the case of the shared effect (0).
 */
class DisposableEffectLambda(
    val kind: Int,
    val controller: SystemUiController,
    val context: Context
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val previousColor = controller.statusBarColor
        controller.setStatusBarColor(PurchaseColors.background, darkIcons = false)
        return object : DisposableEffectResult {
            override fun dispose() {
                val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                controller.setStatusBarColor(previousColor, darkIcons = !night)
            }
        }
    }
}
