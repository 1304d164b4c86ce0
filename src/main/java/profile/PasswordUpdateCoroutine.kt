package profile

import util.unwrapOrNull

internal suspend fun updatePassword(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    val oldPassword = viewModel.oldPassword.d()!!
    val newPassword = viewModel.newPassword.d()!!

    // Old and new password go in one request; either !! above throws if unset.
    viewModel.profileRepository.updateProfile(
        linkedMapOf(
            "old_password" to oldPassword,
            "new_password" to newPassword,
        ),
    ).unwrapOrNull()?.let {
        viewModel.saveSuccess.k(true)
    }

    viewModel.refreshProfile()
}
