package analytics

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the fragment as a screen view each time it is resumed (screen name = the fragment's class
 * name). Used as a property delegate that is never read: `private val analytics by logScreen()`;
 * the property's value is that screen name.
 */
fun Fragment.logScreen(): Lazy<String> {
    val screenName = javaClass.simpleName
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }
    })
    return lazyOf(screenName)
}
