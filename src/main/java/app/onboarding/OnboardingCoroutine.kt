package app.onboarding

import app.callback.Producer
import kotlinx.coroutines.CoroutineScope

/**
 * The onboarding create-profile prompt's coroutine (app.bridge.ClickDispatcher's last case), run in
 * its view model's scope: it hands on to the screen's next step (FragmentActionTask kind 27, the
 * profile tab).
 */
class OnboardingCoroutine(
    private val viewModel: OnboardingState,
    private val next: Producer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        next.produce()
    }
}
