/*
 * Sends the chosen gender's key as a profile update, sets saveSuccess on success, then refetches
 * the profile.
 */
package profile

import network.dataOrNull as unwrapOrNull

internal suspend fun updateGender(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    // Throws if no gender is set.
    val gender = viewModel.gender.value!!

    viewModel.profileRepository.updateProfile(
        linkedMapOf(
            "gender" to gender.key,
        ),
    ).unwrapOrNull()?.let {
        viewModel.saveSuccess.value = true
    }

    viewModel.refreshProfile()
}
