package app.onboarding

import app.sync.SettingsRepository
import base.BaseViewModel

/**
 * The view model of the onboarding's create-profile prompt (OnboardingCreateProfileFragment, see
 * ClickDispatcher). The prompt's coroutine, which is not in the tree, runs with it and its
 * settings repository; the screen reads nothing else from it.
 */
class OnboardingState(
    val settingsRepository: SettingsRepository,
) : BaseViewModel()
