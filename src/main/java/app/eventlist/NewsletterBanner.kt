/*
 * Renders the newsletter banner row's Compose content: unless recomposition can be skipped, it
 * draws the banner inside a Box tinted with color and passes the holder's onSignUpClicked as the
 * sign-up action.
 */
package app.eventlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import K0.ComposeBridge

/** The events overview's newsletter banner row (ScreenContentLambda kind 3) on its tinted background. */
class NewsletterBanner(private val color: Color, private val holder: NewsletterBannerHolder) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 while the composer is skipping mean nothing changed, so the earlier
        // output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeBridge.call(composer) {
            Box(Modifier.background(color)) { eventlist.NewsletterBanner(holder.onSignUpClicked) }
        }
    }
}
