/*
 * Loads the profile and runs onIncomplete when the profile or its isPrivate is null; otherwise it
 * runs onComplete.
 */
package app.profile.setup

import app.callback.Producer as FragmentActionLambda

suspend fun ProfileRedirectCoroutine(viewModel: ProfileSetupViewModel, onIncomplete: FragmentActionLambda, onComplete: FragmentActionLambda){
    val profile = viewModel.profileRepository.load()
    if( profile?.isPrivate == null ){
        onIncomplete.produce()
    } else{
        onComplete.produce()
    }
}
