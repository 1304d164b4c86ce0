package replaychart

/** The replay line chart's y-axis labels: the first commit's formatter of that job. */
typealias YAxisValueFormatter = app.replay.ReplayValueFormatter
