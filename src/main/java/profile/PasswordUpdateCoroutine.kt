/*
 * Sends the old and new password in one profile update once the profile has loaded, sets
 * saveSuccess when data comes back, and refetches the profile either way; PasswordUpdateCoroutine
 * wraps this as a suspend function taking a CoroutineScope.
 */
package profile

import network.dataOrNull as unwrapOrNull

internal suspend fun updatePassword(viewModel: ProfileViewModel) {
    viewModel.awaitLoaded()

    // Both fields must hold values; a null throws before anything is sent.
    val oldPassword = viewModel.oldPassword.value!!
    val newPassword = viewModel.newPassword.value!!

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

/** updatePassword as the password form's save button starts it (passwordform.PasswordClickListener). */
class PasswordUpdateCoroutine(
    private val viewModel: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope and completion are unused; each invoke runs updatePassword on the same view model.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updatePassword(viewModel)
}
