/*
 * Ties an adapter that observes the fragment's view-lifecycle-owner LiveData to the host's own
 * lifecycle, so the adapter is registered in onCreate and removed in onDestroy.
 */
package media

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.profile.setup.FragmentCallbackAdapter
import delegate.FragmentDelegate

internal class ViewLifecycleObserver(val host: FragmentDelegate) :
    DefaultLifecycleObserver {

    /**
     * This single instance lets onDestroy remove the same observer that onCreate added.
     */
    private val observer = FragmentCallbackAdapter(8, host)

    override fun onCreate(owner: LifecycleOwner) {
        (host.fragment as Fragment).viewLifecycleOwnerLiveData.observeForever(observer)
    }

    /**
     * observeForever ignores lifecycle, so without this removal the adapter would stay registered.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        (host.fragment as Fragment).viewLifecycleOwnerLiveData.removeObserver(observer)
    }
}
