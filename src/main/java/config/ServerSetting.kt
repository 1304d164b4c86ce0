package config

/**
 * Where the app's servers are: the base URLs in DependencyFactory name the real hosts; the system
 * property "tracker.server" (e.g. http://127.0.0.1:8099/) points every one of them at that server
 * instead, keeping each base URL's own path. Unset, the URLs stay as they are.
 */
object ServerSetting {
    const val PROPERTY = "tracker.server"

    @JvmStatic
    fun rebase(baseUrl: String): String {
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return baseUrl
        return server + "/" + baseUrl.substringAfter("://").substringAfter('/', "")
    }
}
