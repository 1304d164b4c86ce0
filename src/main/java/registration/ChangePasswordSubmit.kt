package registration

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The change-password form's request, started by ChangePasswordCallback once both fields pass. */
class ChangePasswordSubmit(
    private val viewModel: RegistrationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.submitPasswordChange()
}
