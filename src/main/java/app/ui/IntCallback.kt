package app.ui

/**
 * Takes one whole number, such as the index of the option the user clicked.
 */
fun interface IntCallback {
    fun invoke(value: Int)
}
