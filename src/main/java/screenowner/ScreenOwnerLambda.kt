package screenowner

/** An owner producer, as a viewModels delegate calls it: d() gives the owner (DispatchLambda kind 7 hands it on). */
fun interface ScreenOwnerLambda {
    fun d(): Any?
}
