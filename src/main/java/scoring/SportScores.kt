package scoring

/**
 * The five subscores of a sport score, each between 0 and 10.
 */
data class SportScores(
    val temperatureScore: Int,
    val apparentTemperatureScore: Int,
    val precipitationScore: Int,
    val windScore: Int,
    val conditionScore: Int,
)
