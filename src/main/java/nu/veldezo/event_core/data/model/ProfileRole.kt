package nu.veldezo.event_core.data.model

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
}
