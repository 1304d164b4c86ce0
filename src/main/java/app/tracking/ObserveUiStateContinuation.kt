/*
 * Observes uiEvents with the callback, bracketed by beginAction and endAction.
 */
package app.tracking

internal suspend fun observeUiState(viewModel: MaterialLocals, callback: TrackingMapCallback) {
    viewModel.beginAction()
    viewModel.uiEvents.observe(callback)
    viewModel.endAction()
}
