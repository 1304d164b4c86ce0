/*
 * Clears is_private on the profile while loading shows, and runs onHasRole only when the update
 * result yields a non-null value.
 */
package app.profile.setup

import app.callback.Producer as FragmentActionLambda
import app.network.CoroutineScopeUtils.getOrNull as valueOrNull

suspend fun ProfileCheckCoroutine(viewModel: ProfileSetupViewModel, onHasRole: FragmentActionLambda){
    viewModel.showLoading()
    val result = viewModel.profileRepository.updateProfile(mapOf("is_private" to false))
    if( valueOrNull(result) != null){
        onHasRole.produce()
    }
    viewModel.hideLoading()
}
