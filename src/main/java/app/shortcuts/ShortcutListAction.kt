/*
 * Dispatches callbacks from the shortcut list screen; each instance is fixed to one action code
 * when it is built. The same invoke therefore receives a ListShortcut for code 0 and a Boolean for
 * every other code. Both the analytics tracker and the navigation controller are reached through
 * the fragment.
 */
package app.shortcuts

import android.view.View
import app.analytics.AnalyticsParams
import app.util.openUrlInCustomTab
import app.navigation.navigateSafely
import app.analytics.AnalyticsEvent as F0
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment

/**
 * Callbacks of the shortcut list screen: action 0 handles a clicked shortcut,
 * any other action shows or hides the loader.
 */
class ShortcutListAction(
    private val fragment: ShortcutListFragment,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // The value is cast without a check, so anything that is not a ListShortcut throws
                // ClassCastException here.
                val shortcut = value as ListShortcut
                val type = shortcut.type
                val title = shortcut.title
                val id = shortcut.id
                val url = shortcut.url
                // A direct_url shortcut never reaches navigation. When its url is null, nothing
                // opens, but the click is still logged with a null url param.
                if (type == "direct_url") {
                    url?.let { fragment.requireContext().openUrlInCustomTab(it) }
                    fragment.viewModel.analyticsTracker.analytics.logEvent(
                        F0("shortcuts_click_action_button", AnalyticsParams(mapOf("id" to id.toString(), "title" to title, "url" to url)))
                    )
                } else {
                    // Only these four types log an event; any other type logs nothing and still
                    // goes on to the navigation step.
                    when (type) {
                        "custom" -> fragment.viewModel.analyticsTracker.analytics.logEvent(
                            F0("shortcuts_click_shortcut_custom", AnalyticsParams(mapOf("id" to id.toString(), "title" to title)))
                        )
                        "selfie" -> fragment.viewModel.analyticsTracker.analytics.logEvent(
                            F0("shortcuts_click_shortcut_selfie", AnalyticsParams())
                        )
                        "program" -> fragment.viewModel.analyticsTracker.analytics.logEvent(
                            F0("shortcuts_click_shortcut_program", AnalyticsParams())
                        )
                        "contact" -> fragment.viewModel.analyticsTracker.analytics.logEvent(
                            F0("shortcuts_click_shortcut_contact", AnalyticsParams())
                        )
                    }
                    // For example, a "program" shortcut logs its event, then navigates when
                    // toDirections returns directions. When toDirections returns null, the url
                    // opens instead, and nothing opens if the url is null too.
                    val directions = shortcut.toDirections()
                    if (directions != null) {
                        fragment.navController.navigateSafely(directions)
                    } else {
                        url?.let { fragment.requireContext().openUrlInCustomTab(it) }
                    }
                }
            }
            else -> {
                // Any value that is not a Boolean throws ClassCastException here.
                val isLoading = value as Boolean
                // GONE, unlike INVISIBLE, removes the loader from the layout, so it takes no space
                // while hidden.
                fragment.binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }
}
