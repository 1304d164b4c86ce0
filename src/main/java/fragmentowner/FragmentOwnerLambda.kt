package fragmentowner

/** An owner producer, as a viewModels delegate calls it: d() gives the owner (DispatchLambda kind 3 hands it on). */
fun interface FragmentOwnerLambda {
    fun d(): Any?
}
