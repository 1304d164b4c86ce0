package media

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.k_2
import app.profile.setup.FragmentCallbackAdapter
import delegate.FragmentDelegate

internal class ViewLifecycleObserver(val host: FragmentDelegate) :
    k_2 {

    /**
     * Kept in one field so onDestroy hands viewLifecycleOwnerLiveData the same instance that b()
     * handed it.
     */
    private val observer = FragmentCallbackAdapter(8, host)

    override fun b(owner: LifecycleOwner) {
        (host.fragment as Fragment).viewLifecycleOwnerLiveData.f(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        (host.fragment as Fragment).viewLifecycleOwnerLiveData.j(observer)
    }
}
