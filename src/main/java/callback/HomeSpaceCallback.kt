package callback

import com.garnoro.close.model.transfer.HomeSpace

/**
 * Told the app user's home space once the session is set up; null when there is none.
 */
fun interface HomeSpaceCallback {
    fun invoke(space: HomeSpace?)
}
