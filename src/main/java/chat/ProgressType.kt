package chat

import java.util.HashMap

/**
 * Receives the values a chat step gathered, by name.
 */
fun interface ProgressType {
    fun invoke(values: HashMap<*, *>)
}
