package observers

import com.google.android.material.snackbar.Snackbar
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/** LiveData observers of several screens; [kind] 16 shows the share-result screen's snackbar message. */
class ObserverLambda(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val message = value as String? ?: return
        Snackbar.make((target as ShareResultFragment).requireView(), message, Snackbar.LENGTH_LONG).show()
    }
}
