package app.routemap

import app.chart.ChartModel
import app.chart.DefaultLayout
import app.chart.Dimensions

// Cases of MapperFunction (MapperFunction.kt), moved here unchanged and left out of the build under
// [internals]. What stays and why:
// - a chart library's own default lambdas, with no public call here: 21 (zero Dimensions), 22 (a
//   ChartModel's largest y, 1.0 for an empty chart), 23 (DefaultLayout). app.chart is that library's
//   package under the decompiler's name; Vico 2.0.1, the chart library in pom.xml, holds no
//   Dimensions of four floats, DefaultLayout or ChartModel with entries.
// Kinds 1, 19, 24 and 28 are back in MapperFunction.kt.
            21 -> Dimensions(0f, 0f, 0f, 0f)
            // An empty chart gives 1.0 instead of null.
            22 -> (value as ChartModel).entries.maxOfOrNull { it.y } ?: 1.0
            23 -> DefaultLayout()
