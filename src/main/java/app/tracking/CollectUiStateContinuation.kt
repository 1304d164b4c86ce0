/*
 * Collects uiState into the callback, bracketed by beginAction and endAction.
 */
package app.tracking

internal suspend fun collectUiState(viewModel: MaterialLocals, callback: TrackingMapCallback) {
    viewModel.beginAction()
    viewModel.uiState.collect(callback)
    viewModel.endAction()
}
