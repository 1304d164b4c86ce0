package navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * Navigation of the SportID flow that runs in one activity at a time (a Koin single): the
 * activity attaches itself; pop() goes back one screen, or closes the activity when it shows its
 * first one, handing the caller the result set until then (RESULT_OK with it, else none).
 */
class StateStore {
    private var host: WeakReference<FragmentActivity>? = null

    /** The flow's result for the caller, e.g. the registered email as "extra_email". */
    var result: Intent? = null

    fun attach(activity: FragmentActivity) {
        host = WeakReference(activity)
        result = null
    }

    fun pop() {
        val activity = host?.get() ?: return
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) {
            fragments.popBackStack()
        } else {
            result?.let { activity.setResult(Activity.RESULT_OK, it) }
            activity.finish()
        }
    }
}
