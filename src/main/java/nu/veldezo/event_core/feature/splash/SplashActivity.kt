package nu.veldezo.event_core.feature.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.feature.main.MainActivity

/**
 * Intermediate splash screen shown to user while initializing [MainActivity]
 */
@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().apply {
            // Keep showing this splash screen until it's completely pushed away by MainActivity
            setKeepOnScreenCondition { true }
        }

        super.onCreate(savedInstanceState)

        val to = intent
        // This local shadows the activity's intent, which is why the original is kept in `to` and
        // read later through getIntent().
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtras(to)
        // putExtras copies extras but not the data URI, so the URI is passed separately. It is
        // null when the launch had no URI.
        intent.putExtra("extra_deep_link", getIntent().data)
        startActivity(intent)
        // Finishing keeps the splash screen out of the back stack.
        finish()
    }
}
