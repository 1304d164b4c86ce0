/*
 * Robolectric rendering tests for the app theme. show() hosts a composable in a resumed
 * ComponentActivity and idles the main looper so composition runs before anything is read. texts()
 * then walks the view tree and collects every semantics Text. Themed() calls
 * AppThemeSetup.ApplyTheme directly, passing the composer and a mask that marks which arguments
 * were left out.
 */
package app.theme

import androidx.activity.ComponentActivity
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.purchase.PrimaryButtonContent
import app.timeline2.CheckRaceInfoButton
import nu.veldezo.event_core.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app theme (lowered Compose, AppThemeSetup) around a plain composable (CheckRaceInfoButton)
 * and a lowered one (PrimaryButtonContent) of the first commit.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeRenderTest {

    @Test
    fun themedButtonsShowTheirLabels() {
        val view = show {
            Themed {
                Row { CheckRaceInfoButton() }
                // The button content is invoked as a function with the RowScope receiver and the
                // current composer, not through a composable call.
                Row { PrimaryButtonContent.CONTINUE_TO_CHECKOUT.invoke(this, currentComposer, 0) }
            }
        }
        val texts = texts(view)
        // The collected texts go into the failure message, so a failing run shows what was on
        // screen.
        assertTrue("texts: $texts", "Check your race info" in texts)
        assertTrue("texts: $texts", "Continue to Checkout >" in texts)
    }

    /** A dark theme asked for by the caller holds on a light system. */
    @Test
    fun anExplicitDarkThemeShowsTheDarkPalette() {
        var shown: ThemeColors? = null
        // The palette is captured from the CompositionLocal while composing, which is why the
        // assertion comes after show returns.
        show { Themed(AppTheme.Default, true) { shown = AppThemeSetup.localThemeColors.current } }
        assertEquals(AppThemeSetup.darkDefaultColors.iconColor, shown!!.iconColor)
    }

    /** Shows [content] in an activity with the app's theme, settled. */
    private fun show(content: @Composable () -> Unit): ComposeView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The XML theme is set before the ComposeView is attached.
        activity.setTheme(com.mylaps.eventapp.kennedymarssomeren.R.style.Theme_EventApp)
        val view = ComposeView(activity)
        activity.setContentView(view)
        view.setContent(content)
        // Idling runs the pending composition and layout; without it the semantics tree would
        // still be empty.
        shadowOf(activity.mainLooper).idle()
        return view
    }

    /** ApplyTheme as the app calls it: a theme or darkTheme left null is left out (its default flag). */
    @Composable
    private fun Themed(theme: AppTheme? = null, dark: Boolean? = null, content: @Composable () -> Unit) {
        // The cast is unchecked, hence the suppression. In the mask, bit 1 marks theme as left out
        // and bit 2 marks dark. Themed() passes 3, and Themed(AppTheme.Default, true) passes 0, so
        // both given values count.
        @Suppress("UNCHECKED_CAST")
        AppThemeSetup.ApplyTheme(theme, dark ?: false, (content as Any) as Function2<Composer, Int, Unit>, currentComposer, 384,
            (if (theme == null) 1 else 0) or (if (dark == null) 2 else 0))
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Unmerged nodes are read so that each Text inside a merged button is collected
            // separately.
            if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text } }
            // Recurses into every child, so a Compose root is found at any depth.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
