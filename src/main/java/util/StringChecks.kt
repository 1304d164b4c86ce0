package util

object StringChecks {
    /** True when [value] holds at least one character other than whitespace. */
    @JvmStatic
    fun hasValue(value: String?): Boolean = !value.isNullOrBlank()
}
