/*
 * Saves the view model's role under the profile's event_settings map once loading finishes, sets
 * saveSuccess when data comes back, then refetches the profile.
 */
package profile

import network.dataOrNull as unwrapOrNull

internal suspend fun updateEventSettings(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    // An unset role is sent as an empty string.
    val role = viewModel.role.value ?: ""

    viewModel.profileRepository.updateProfile(
        mapOf(
            "event_settings" to linkedMapOf(
                "role" to role,
            ),
        ),
    ).unwrapOrNull()?.let {
        viewModel.saveSuccess.value = true
    }

    viewModel.refreshProfile()
}
