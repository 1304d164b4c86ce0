/*
 * Loads the profile and sets chaseState to true when none exists, otherwise finishState; exactly
 * one flag is set.
 */
package app.profile2

import androidx.lifecycle.MutableLiveData

suspend fun ProfileLoadedCoroutine(viewModel: ParticipantDetailViewModel) {
    val load = viewModel.profileRepository.load()
    if (load == null) {
        (viewModel.chaseState as MutableLiveData<Any?>).setValue(true)
    } else {
        viewModel.finishState.setValue(true)
    }
}
