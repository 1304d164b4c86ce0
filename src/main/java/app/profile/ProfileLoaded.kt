package app.profile

import nu.veldezo.event_core.data.model.Profile

class ProfileLoaded(
    private val profile: Profile
) : ProfileProvider() {
    /**
     * This always returns the instance given at construction.
     */
    override fun getProfile(): Profile {
        return profile
    }
}
