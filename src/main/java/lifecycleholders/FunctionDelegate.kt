package lifecycleholders

/** A list row that drops its bound content (pending image loads) before it is bound again. */
interface FunctionDelegate {
    fun unloadBinding()
}
