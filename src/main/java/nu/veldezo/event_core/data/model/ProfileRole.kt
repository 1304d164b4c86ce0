package nu.veldezo.event_core.data.model

import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The role the user picks for an event on the role selection screen. RoleSelectionTracker sends
 * one event name per role with a when that has no else, so a new role needs an event name there.
 */
enum class ProfileRole {
    PARTICIPANT,
    SUPPORTER,
    /** The third role of the settings and onboarding pickers, sent to analytics as organizer. */
    VOLUNTEER,
    /** The setup role page's "explore" toggle (UiChangeObserver), sent to analytics as organizer. */
    PARTICIPANT_EXPLORE,
    /** The setup role page's riders toggle, sent to analytics as participant. */
    COMPETITOR,
    /** The setup role page's services toggle, sent to analytics as organizer. */
    ORGANIZER,
    ;

    /** The role's name, as the edit-profile list shows it. */
    val nameRes: Int
        get() = when (this) {
            PARTICIPANT -> R.string.role_participant
            SUPPORTER -> R.string.onboarding_role_supporter
            VOLUNTEER -> R.string.role_volunteer
            PARTICIPANT_EXPLORE -> R.string.profile_explore
            COMPETITOR -> R.string.onboarding_role_rider
            ORGANIZER -> R.string.onboarding_role_organizer
        }
}
