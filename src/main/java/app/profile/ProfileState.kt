package app.profile

/**
 * What the profile state button shows for a participant: not followed yet (NONE, the add icon),
 * followed (FAVOURITE), a private profile (PRIVATE) or no profile at all (NO_PROFILE, nothing to
 * follow).
 */
enum class ProfileState {
    NONE,
    NO_PROFILE,
    PRIVATE,
    FAVOURITE,
}
