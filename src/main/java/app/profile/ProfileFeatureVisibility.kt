/*
 * Shows or hides one profile view for the profile given at construction: kind 0 shows an action
 * button only when the profile has an action, and any other kind shows a registrant zone only when
 * its settings info is non-null.
 */
package app.profile

import android.widget.LinearLayout

import androidx.core.view.isVisible

import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.data.model.Profile

class ProfileFeatureVisibility(
    val profile: Profile,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val button = arg as EventActionButton
                button.isVisible = profile.action != null
            }
            else -> {
                val registrantZone = arg as LinearLayout
                registrantZone.isVisible = profile.settings?.info != null
            }
        }
    }
}
