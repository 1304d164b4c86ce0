package app.ui.callbacks

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log

/**
 * Logging and analytics switches of the chat SDK.
 */
object ChatLogTags {
    private const val ANALYTICS_DISABLED = "com.garvizo.close.ANALYTICS_DISABLED"

    /** The tag the SDK logs under. */
    @JvmField
    val tag = "CloseChannel"

    /** The lowest android.util.Log level the SDK's log lines are written at. */
    @JvmField
    val level = Log.INFO

    /**
     * True when the app's manifest turns the SDK's analytics off (meta-data
     * com.garvizo.close.ANALYTICS_DISABLED = true); absent, analytics stay on.
     */
    @JvmStatic
    fun isAnalyticsDisabled(context: Context): Boolean {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean(ANALYTICS_DISABLED, false) ?: false
    }

    /** True when the app is a debuggable build (its manifest's android:debuggable). */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
