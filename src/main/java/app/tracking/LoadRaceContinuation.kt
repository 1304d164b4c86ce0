/*
 * Loading consists only of refreshing the GPS tracking repository.
 */
package app.tracking

internal suspend fun loadRace(viewModel: MaterialLocals) {
    viewModel.gpsTrackingRepository.refresh()
}
