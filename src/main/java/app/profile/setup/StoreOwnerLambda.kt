package app.profile.setup

/** An owner producer, as a viewModels delegate calls it: d() gives the owner (DispatchLambda kind 0 hands it on). */
fun interface StoreOwnerLambda {
    fun d(): Any?
}
