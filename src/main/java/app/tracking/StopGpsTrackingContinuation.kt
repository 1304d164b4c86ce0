/*
 * Records the GPS stop click in analytics before beginAction, then runs the stop use case with the
 * given Consumer before endAction.
 */
package app.tracking

import app.analytics.AnalyticsParams
import app.analytics.AnalyticsEvent as F0
import app.callback.Consumer

internal suspend fun stopGpsTracking(viewModel: MaterialLocals, replayMapper: Consumer) {
    viewModel.analytics.sender.send(F0("live_tracking_click_gps_stop", AnalyticsParams(null, 3)))
    viewModel.beginAction()
    viewModel.stopGpsTrackingUseCase.execute(replayMapper)
    viewModel.endAction()
}
