package app.swap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether two compared sides are shown swapped (FunctionRouter kind 14 posts it). Nothing in the build makes one. */
class SwapViewModel : ViewModel() {
    val swapped = MutableLiveData<Boolean>()
}
