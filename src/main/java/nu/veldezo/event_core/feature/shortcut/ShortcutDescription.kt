package nu.veldezo.event_core.feature.shortcut

import androidx.core.text.HtmlCompat
import nu.veldezo.event_core.data.model.Shortcut

/** A shortcut's description as the detail sheet shows it: its HTML content, rendered. */
data class ShortcutDescription(val text: CharSequence)

/** The description of the shortcut detail sheet (empty when the shortcut has no content). */
val Shortcut.text: ShortcutDescription
    get() = ShortcutDescription(HtmlCompat.fromHtml(content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
