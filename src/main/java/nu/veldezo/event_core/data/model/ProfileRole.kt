package nu.veldezo.event_core.data.model

/**
 * The role the user picks for an event on the role selection screen. RoleSelectionTracker sends
 * one event name per role with a when that has no else, so a new role needs an event name there.
 */
enum class ProfileRole {
    PARTICIPANT,
    SUPPORTER,
    /**
     * The third role: the setup's "explore" toggle, sent to analytics as organizer. Both
     * exhaustive whens (RoleSelectionTracker and the setup role page in UiChangeObserver) list
     * exactly three roles, so the PARTICIPANT_EXPLORE the role page named is this one.
     */
    VOLUNTEER,
}
