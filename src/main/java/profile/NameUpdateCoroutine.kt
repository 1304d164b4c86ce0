/*
 * Sends the first and last name in one update after the profile has loaded; saveSuccess is set
 * only when data comes back, and the profile is refetched regardless.
 */
package profile

import network.dataOrNull as unwrapOrNull

internal suspend fun updateName(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    // Both names must be set, or !! throws.
    val firstName = viewModel.firstName.value!!
    val lastName = viewModel.lastName.value!!

    viewModel.profileRepository.updateProfile(
        linkedMapOf(
            "first_name" to firstName,
            "last_name" to lastName,
        ),
    ).unwrapOrNull()?.let {
        viewModel.saveSuccess.value = true
    }

    viewModel.refreshProfile()
}
