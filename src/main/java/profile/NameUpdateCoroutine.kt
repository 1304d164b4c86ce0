package profile

import util.unwrapOrNull

internal suspend fun updateName(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    // Both names must be set; either !! throws before any request is sent.
    val firstName = viewModel.firstName.d()!!
    val lastName = viewModel.lastName.d()!!

    viewModel.profileRepository.updateProfile(
        linkedMapOf(
            "first_name" to firstName,
            "last_name" to lastName,
        ),
    ).unwrapOrNull()?.let {
        viewModel.saveSuccess.k(true)
    }

    viewModel.refreshProfile()
}
