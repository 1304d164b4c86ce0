package app.profile.setup

import app.fragment.FragmentActionLambda

/**
 * A missing profile and an unset privacy flag both count as incomplete.
 */
suspend fun ProfileRedirectCoroutine(viewModel: ProfileSetupViewModel, onIncomplete: FragmentActionLambda, onComplete: FragmentActionLambda){
    val profile = viewModel.profileRepository.getProfile()
    if( profile?.isPrivate == null ){
        onIncomplete.produce()
    } else{
        onComplete.produce()
    }
}
