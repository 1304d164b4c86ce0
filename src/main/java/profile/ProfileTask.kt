package profile

/**
 * A piece of profile work that a coroutine runs once.
 */
fun interface ProfileTask {
    fun run()
}
