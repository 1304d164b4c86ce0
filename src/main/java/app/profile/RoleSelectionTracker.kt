package app.profile

import app.analytics.AnalyticsParams
import analytics.EventSender
import app.analytics.AnalyticsEvent as F0
import nu.veldezo.event_core.data.model.ProfileRole
import profile.ProfileRoleTracker

public class RoleSelectionTracker {
    @JvmField
    public val sender: EventSender

    /**
     * kind is accepted but never read.
     */
    public constructor(sender: EventSender, kind: Int) {
        // Every kind stores the sender the same way
        this.sender = sender
    }

    /** The sender, under the name the ranking filter screen reads it by (analytics.tracker.track). */
    public val tracker: EventSender
        get() = sender

    /** The sender, under the name the participants screens read it by (tracker.analytics.logEvent). */
    public val analytics: EventSender
        get() = sender

    /** The sender, under the name the edit-role screen reads it by (analytics.client.log). */
    public val client: EventSender
        get() = sender

    /** The sender, under the name the edit-profile screen reads it by (analyticsTracker.logger.log). */
    public val logger: EventSender
        get() = sender

    /**
     * The when has no else, so a new ProfileRole fails to compile until it gets an event name.
     * VOLUNTEER, PARTICIPANT_EXPLORE and ORGANIZER are sent under the organizer name, COMPETITOR under
     * the participant's.
     */
    public fun trackRoleSelection(selectedRole: ProfileRole) {
        val str: String = when (selectedRole) {
            ProfileRole.PARTICIPANT, ProfileRole.COMPETITOR -> "role_selection_click_role_participant"
            ProfileRole.SUPPORTER -> "role_selection_click_role_supporter"
            ProfileRole.VOLUNTEER, ProfileRole.PARTICIPANT_EXPLORE, ProfileRole.ORGANIZER -> "role_selection_click_role_organizer"
        }
        this.sender.send(F0(str, AnalyticsParams()))
        ProfileRoleTracker.onRoleSelected(selectedRole)
    }
}
