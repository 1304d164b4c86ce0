package app.weather.chart

import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer

/** The hourly chart's model, kept across recompositions of the forecast sheet. */
class ChartState {
    val modelProducer = CartesianChartModelProducer()
}
