package app.callback

/** Told when a smart access registration or status has been taken in whole. */
interface ErrorCallback {
    fun onSuccess()
}
