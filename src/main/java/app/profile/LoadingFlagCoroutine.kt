/*
 * Raises loadingState around refresh(false); with no main activity, only the flag toggles.
 */
package app.profile

import app.main.EventSaver

suspend fun ProfileViewModel.loadingFlagCoroutine() {
    loadingState.value = true
    EventSaver.mainActivity?.let { it.viewModel.refresh(false) }
    loadingState.value = false
}
