package strings

/** StringBuilder steps the generated toString() methods share. */
object StringBuilderUtils {
    /** Appends value and then suffix to builder and returns the whole text, e.g. "Action(raceId=" + 12 + ")". */
    @JvmStatic
    fun appendWithSuffix(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
