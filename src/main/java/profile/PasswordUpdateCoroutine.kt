package profile

import network.dataOrNull as unwrapOrNull

internal suspend fun updatePassword(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    val oldPassword = viewModel.oldPassword.value!!
    val newPassword = viewModel.newPassword.value!!

    // Old and new password go in one request; either !! above throws if unset.
    viewModel.profileRepository.updateProfile(
        linkedMapOf(
            "old_password" to oldPassword,
            "new_password" to newPassword,
        ),
    ).unwrapOrNull()?.let {
        viewModel.saveSuccess.value = true
    }

    viewModel.refreshProfile()
}
