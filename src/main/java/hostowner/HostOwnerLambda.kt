package hostowner

/** An owner producer, as a viewModels delegate calls it: d() gives the owner (DispatchLambda kind 2 hands it on). */
fun interface HostOwnerLambda {
    fun d(): Any?
}
