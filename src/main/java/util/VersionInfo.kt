package util

/**
 * A version of the chat SDK as major.minor.patch.
 */
data class VersionInfo(val major: Int, val minor: Int, val patch: Int) {
    override fun toString() = "$major.$minor.$patch"

    companion object {
        private const val SDK_VERSION = "1.0.0"

        /** The SDK's own version; throws IllegalArgumentException when it is not major.minor.patch. */
        @JvmStatic
        fun current(): VersionInfo {
            val parts = SDK_VERSION.split('.').map { it.toIntOrNull() }
            require(parts.size == 3 && parts.all { it != null }) { "not a version: $SDK_VERSION" }
            return VersionInfo(parts[0]!!, parts[1]!!, parts[2]!!)
        }
    }
}
