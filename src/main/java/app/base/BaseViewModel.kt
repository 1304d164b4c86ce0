package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the profile and profile-setup view models. showLoading and hideLoading bracket a
 * request and are public, because the request bodies run in extension functions beside the view
 * models; isLoading holds true in between. A view model's own loading flags (such as the profile
 * screen's loadingState) are separate from this one.
 */
abstract class BaseViewModel : ViewModel() {

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    fun showLoading() {
        _isLoading.value = true
    }

    fun hideLoading() {
        _isLoading.value = false
    }

    /** The names the race sheet's view model (JalnoRexViewModel) brackets its request with. */
    fun onRequestStart() = showLoading()

    fun onRequestEnd() = hideLoading()
}
