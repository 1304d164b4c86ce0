package app.replay

import java.text.DecimalFormat

class SplitLabelFormatter(
    val splitTimesMs: ArrayList<Long>,
) : la.x_2 {
    override fun a(
        chartContext: ja.h_2,
        value: Double,
    ): String {
        // Index 0 shows "_" and the last index shows the flag. Others show split idx-1 in seconds,
        // e.g. 12345 ms gives "12.3".
        val idx = value.toInt()
        return when {
            idx == splitTimesMs.size -> "🏁"
            idx == 0 -> "_"
            else -> DecimalFormat("0.#").format(splitTimesMs[idx - 1] / 1000.0)
        }
    }
}
