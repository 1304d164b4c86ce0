// Adapter from the obfuscated holder N.o_2 to LiveData.observeAsState() of Compose runtime-livedata
// 1.7.6. That artifact is not among the project's libraries, so its body is written out here on the
// public Compose runtime and lifecycle-runtime-compose API: the state starts at the LiveData's value
// and follows it while the composition's LifecycleOwner is at least STARTED.
@file:Suppress("ClassName")

package N

import K0.ComposeBridge
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

object o_2 {
    /** liveData.observeAsState(). */
    @JvmStatic
    fun <T> p(liveData: LiveData<T>, composer: Composer): State<T?> = ComposeBridge.value(composer) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val state = remember { mutableStateOf(liveData.value) }
        DisposableEffect(liveData, lifecycleOwner) {
            val observer = Observer<T> { state.value = it }
            liveData.observe(lifecycleOwner, observer)
            onDispose { liveData.removeObserver(observer) }
        }
        state
    }
}
