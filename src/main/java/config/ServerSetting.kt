package config

/**
 * Where the app's servers are: the base URLs in DependencyFactory name the real hosts; the system
 * property "tracker.server" (e.g. http://127.0.0.1:8099/) points every one of them at that server
 * instead, keeping each base URL's own path. Unset, the URLs stay as they are.
 */
object ServerSetting {
    const val PROPERTY = "tracker.server"

    /** The chat socket's server (e.g. http://127.0.0.1:8081/), for the socket URL as PROPERTY is for the others. */
    const val SOCKET_PROPERTY = "tracker.socket"

    @JvmStatic
    fun rebase(baseUrl: String): String = rebase(baseUrl, PROPERTY)

    @JvmStatic
    fun rebaseSocket(socketUrl: String): String = rebase(socketUrl, SOCKET_PROPERTY)

    private fun rebase(baseUrl: String, property: String): String {
        val server = System.getProperty(property)?.trimEnd('/') ?: return baseUrl
        return server + "/" + baseUrl.substringAfter("://").substringAfter('/', "")
    }
}
