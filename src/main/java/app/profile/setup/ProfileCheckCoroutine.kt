package app.profile.setup

import app.fragment.FragmentActionLambda
import app.result.valueOrNull

suspend fun ProfileCheckCoroutine(viewModel: ProfileSetupViewModel, onHasRole: FragmentActionLambda){
    viewModel.startLoading()
    val result = viewModel.profileRepository.updateProfile(mapOf("is_private" to false))
    // onHasRole fires only when the update yields a non-null value.
    if( valueOrNull(result) != null){
        onHasRole.produce()
    }
    viewModel.stopLoading()
}
