/*
 * Provides an emoji metadata loader that runs its work on a single-thread executor whose thread
 * expires when idle. It also offers helpers built on the stored context: package-manager queries,
 * a check of whether the Binder caller is an instant app, and typeface creation with optional font
 * variation settings. load hands the callback and the executor to a SelectedParticipant task. The
 * other methods read only appContext and share no other state.
 */
package app.emoji

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import android.os.Process
import app.http.validation.MaterialLocals
import app.http.validation.ResponseValidatorFunction
import app.http.validation.TypefaceRequest
import app.ui.compose.DensityProvider
import com.bumptech.glide.d_2
import emojiloading.MetadataLoader
import executors.SelectedParticipant
import fonts.FontResources
import joining.ListJoiner
import paints.PaintVariations
import platform.ApiLevels
import threading.MaterialColorsScheme
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EmojiCompatInitializer : MetadataLoader {

    val appContext: Context

    /**
     * Keeps the given context as passed, unlike the Int constructor, which stores the application
     * context.
     */
    constructor(context: Context, flag: Byte) {
        appContext = context
    }

    constructor(context: Context, variant: Int) {
        appContext = when (variant) {
            3 -> context.applicationContext
            else -> context.applicationContext
        }
    }

    override fun load(callback: d_2) {
        val threadFactory = MaterialColorsScheme("EmojiCompatInitializer", 1)
        // A core size of 0 with a maximum of 1 and an unbounded deque gives at most one worker
        // thread. Tasks beyond the first wait in the queue, and with core timeout allowed the
        // thread ends after 15 idle seconds.
        ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(),
            threadFactory
        ).run {
            allowCoreThreadTimeOut(true)
            // The task receives this loader, the callback and the executor itself.
            execute(SelectedParticipant(this@EmojiCompatInitializer, callback, this, 22))
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(i: Int, entry: String): ApplicationInfo {
        val packageManager = appContext.packageManager
        // NameNotFoundException propagates when the package is unknown; i is the flag set passed
        // through to the package manager.
        return packageManager.getApplicationInfo(entry, i)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(i: Int, entry: String): PackageInfo {
        val packageManager = appContext.packageManager
        // Same lookup as getApplicationInfo2, but returning package info for the given flags.
        return packageManager.getPackageInfo(entry, i)
    }

    fun isCallerInstantApp(): Boolean {
        val callingUid = Binder.getCallingUid()
        val myUid = Process.myUid()
        // When the caller is this same process, the check runs against this app's own context;
        // otherwise the caller's UID is resolved to a package name.
        if (callingUid == myUid) {
            return InstantAppChecker.isInstantApp(appContext)
        }
        if (ApiLevels.supportsInstantApps()) {
            val name = appContext.packageManager.getNameForUid(Binder.getCallingUid())
            // An unknown UID gives a null name and falls through to false, as does an API level
            // without instant-app support.
            if (name != null) {
                return appContext.packageManager.isInstantApp(name)
            }
        }
        return false
    }

    /**
     * Loads the requested font; on API 26+ the request's variation settings are applied through a shared Paint.
     */
    fun createTypeface(request: TypefaceRequest?): Typeface? {
        var typeface: Typeface? = null
        if (request != null) {
            val id = request.id
            // The !! makes a font that fails to load throw a NullPointerException instead of
            // returning null.
            val loaded = FontResources.loadFont(appContext, id)!!
            val fontFamily = request.data
            if (Build.VERSION.SDK_INT >= 26) {
                val settings = fontFamily.settings
                if (!settings.isEmpty()) {
                    // A per-thread Paint is reused across calls, and its variations are reset
                    // first so settings from an earlier request don't carry over.
                    val threadLocal = MaterialLocals.paints
                    var textPaint = threadLocal.get() as Paint?
                    if (textPaint == null) {
                        textPaint = Paint()
                        threadLocal.set(textPaint)
                    }
                    PaintVariations.resetVariations(textPaint)
                    textPaint.typeface = loaded
                    val density = DensityProvider.createDensity(appContext)
                    PaintVariations.setVariations(
                        textPaint,
                        ListJoiner.join(settings, null, ResponseValidatorFunction(0, density), 31)
                    )
                    return textPaint.typeface
                }
            }
            // Below API 26, or when the settings are empty, the loaded font is returned unchanged;
            // a null request returns null.
            typeface = loaded
        }
        return typeface
    }
}
