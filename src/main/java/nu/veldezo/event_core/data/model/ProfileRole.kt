package nu.veldezo.event_core.data.model

/**
 * The role the user picks for an event on the role selection screen. RoleSelectionTracker sends
 * one event name per role with a when that has no else, so a new role needs an event name there.
 */
enum class ProfileRole {
    PARTICIPANT,
    SUPPORTER,
    VOLUNTEER,
}
