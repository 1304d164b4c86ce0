package observers

import com.google.android.material.snackbar.Snackbar
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/**
 * LiveData observers of several screens; [kind] 13 fills the units screen's list with its sections,
 * 16 shows the share-result screen's snackbar message.
 */
class ObserverLambda(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 13) {
            val adapter = (target as SettingsUnitsFragment).adapter
            adapter.dataList.clear()
            @Suppress("UNCHECKED_CAST")
            adapter.dataList.addAll(value as List<Any>)
            adapter.notifyDataSetChanged()
            return
        }
        val message = value as String? ?: return
        Snackbar.make((target as ShareResultFragment).requireView(), message, Snackbar.LENGTH_LONG).show()
    }
}
