package server

/** The endpoints of the stand-in server, one route each (see StandInServer). */
object Endpoints {
    fun register(server: StandInServer) {
    }
}
