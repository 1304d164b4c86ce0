/*
 * Holds a Profile and returns that same instance from getProfile.
 */
package app.profile

import nu.veldezo.event_core.data.model.Profile

class ProfileRefreshed(
    private val profile: Profile
) : ProfileProvider() {
    override fun getProfile(): Profile {
        return profile
    }
}
