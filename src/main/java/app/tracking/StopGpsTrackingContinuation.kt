package app.tracking

import analytics.AnalyticsParams
import com.google.android.gms.measurement.internal.F0
import app.shader.ReplayMapper

internal suspend fun stopGpsTracking(viewModel: MaterialLocals, replayMapper: ReplayMapper) {
    // The analytics event is sent before the action begins, even if stopping later fails.
    viewModel.analytics.sender.send(F0("live_tracking_click_gps_stop", AnalyticsParams(null, 3)))
    viewModel.beginAction()
    viewModel.stopGpsTrackingUseCase.execute(replayMapper)
    viewModel.endAction()
}
