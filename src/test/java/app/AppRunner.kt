package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import prefs.EventPreferences
import java.io.File

/**
 * Not a test: starts the app under Robolectric as a user would, against a started stand-in server:
 * the launcher (SplashActivity) hands on to MainActivity, which opens the first screen the code
 * chooses. Prints the view tree and writes target/app-runner/main.png.
 * Run: mvn test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Devent=1]
 * (-Devent=N starts with event N selected, as after an earlier run that picked it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppRunner : LauncherTest() {
    @Test
    fun run() {
        System.getProperty("event")?.let { EventPreferences.selectEvent(it.toLong()) }
        val main = startFromLauncher()
        val root = main.window.decorView
        dump(root, 0)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/app-runner/main.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${root.width}x${root.height})")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.let { " text=\"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
